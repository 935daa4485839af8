/*
 * Contract for a step that takes one individual and returns an individual.
 */
package com.vallevan.algorithm.common.optimization.comment.interfaces;

import com.vallevan.algorithm.common.population.Individual;

public interface LoacalSearchInterface {
    public Individual localSearch(Individual individual);
}
