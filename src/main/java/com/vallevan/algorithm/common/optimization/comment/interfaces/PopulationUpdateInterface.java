/*
 * Contract for a step that takes a population and returns a population.
 */
package com.vallevan.algorithm.common.optimization.comment.interfaces;

import com.vallevan.algorithm.common.population.Population;

public interface PopulationUpdateInterface {
    public Population updatePopulation(Population population);
}
