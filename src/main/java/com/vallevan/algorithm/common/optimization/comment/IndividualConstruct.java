/*
 * Abstract base for individual builders: it keeps the problem given at construction in a protected
 * field that subclasses read when building individuals.
 */
package com.vallevan.algorithm.common.optimization.comment;

import com.vallevan.algorithm.common.optimization.comment.interfaces.IndividualConstructInterface;
import com.vallevan.algorithm.common.problem.Problem;

public abstract class IndividualConstruct implements IndividualConstructInterface {
    protected Problem problem;

    public IndividualConstruct(Problem problem) {
        this.problem = problem;
    }
}
