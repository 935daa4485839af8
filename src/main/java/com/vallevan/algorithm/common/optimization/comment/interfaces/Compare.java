/*
 * Contract for comparing two individuals, returning an int code chosen by implementations.
 */
package com.vallevan.algorithm.common.optimization.comment.interfaces;

import com.vallevan.algorithm.common.population.Individual;

public interface Compare {
    public int compareIndividual(Individual condition , Individual evidence);
}
