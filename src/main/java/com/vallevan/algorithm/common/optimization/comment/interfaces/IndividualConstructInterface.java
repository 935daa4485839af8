/*
 * Contract for producing a new individual from one individual and its population; implementations
 * decide how the two are used.
 */
package com.vallevan.algorithm.common.optimization.comment.interfaces;

import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;

public interface IndividualConstructInterface {

    /**
     * 构建新个体
     */
    public Individual updateIndividual(Population population , Individual individual);
}
