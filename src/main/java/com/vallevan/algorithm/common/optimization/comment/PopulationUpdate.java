/*
 * Abstract base for population update steps, keeping the problem given at construction in a
 * protected field for subclasses.
 */
package com.vallevan.algorithm.common.optimization.comment;

import com.vallevan.algorithm.common.optimization.comment.interfaces.PopulationUpdateInterface;
import com.vallevan.algorithm.common.problem.Problem;

public abstract class PopulationUpdate implements PopulationUpdateInterface {

    protected Problem problem;

    public PopulationUpdate(Problem problem) {
        this.problem = problem;
    }
}
