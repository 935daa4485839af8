/*
 * Abstract base for local search steps, keeping the problem given at construction in a protected
 * field for subclasses.
 */
package com.vallevan.algorithm.common.optimization.comment;

import com.vallevan.algorithm.common.optimization.comment.interfaces.LoacalSearchInterface;
import com.vallevan.algorithm.common.problem.Problem;

public abstract class LocalSearch implements LoacalSearchInterface {
    protected Problem problem;
    public LocalSearch(Problem problem) {
        this.problem = problem;
    }
}
