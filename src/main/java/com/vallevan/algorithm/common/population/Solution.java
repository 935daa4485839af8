package com.vallevan.algorithm.common.population;

import java.util.ArrayList;
import java.util.List;

/**
 * The best individuals an algorithm has recorded, in the order they were added.
 */
public class Solution {
    private List<Individual> solution = new ArrayList<>();

    public List<Individual> getSolution() {
        return solution;
    }
}
