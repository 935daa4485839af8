package com.vallevan.algorithm.common.optimization;

import com.vallevan.algorithm.common.population.Solution;
import com.vallevan.algorithm.common.problem.Problem;
import com.vallevan.util.Information;

/**
 * Base of every algorithm: the problem it solves and the best solutions it records.
 */
public abstract class Algorithm {
    protected Problem problem;
    protected Information information = new Information();
    protected Solution solutionBest = new Solution();

    public Algorithm(Problem problem) {
        this.problem = problem;
    }

    /**
     * 运行算法
     */
    public abstract Information execute();

    /**
     * Records the best solution found in solutionBest.
     */
    public abstract void setBestSolution();

    public Solution getSolutionBest() {
        return solutionBest;
    }
}
