/*
 * Local search step bound to a problem through its base class.
 */
package com.vallevan.algorithm.common.optimization.comment.template.localsearch;

import com.vallevan.algorithm.common.optimization.comment.LocalSearch;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.problem.Problem;

public class DeLocalSearch extends LocalSearch {
    public DeLocalSearch(Problem problem) {
        super(problem);
    }

    @Override
    public Individual localSearch(Individual individual) {
        // Returns null for any individual, so callers get no improved individual back from this
        // step.
        return null;
    }
}
