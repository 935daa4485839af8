package com.vallevan.algorithm.common.population;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of individuals; getIndividuals returns the live list, so callers add to it directly.
 */
public class Population {
    private List<Individual> individuals = new ArrayList<>();

    public List<Individual> getIndividuals() {
        return individuals;
    }

    public void setIndividuals(List<Individual> individuals) {
        this.individuals = individuals;
    }

    public int getSize() {
        return individuals.size();
    }
}
