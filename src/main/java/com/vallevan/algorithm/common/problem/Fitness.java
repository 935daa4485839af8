package com.vallevan.algorithm.common.problem;

/**
 * The objective values of one individual or one step, and whether they are feasible.
 */
public class Fitness {
    private double[] fitness;
    private boolean feasible = true;

    /**
     * @param n 目标个数
     */
    public Fitness(int n) {
        this.fitness = new double[n];
    }

    public double[] getFitness() {
        return fitness;
    }

    public boolean isFeasible() {
        return feasible;
    }

    public void setFeasible(boolean feasible) {
        this.feasible = feasible;
    }
}
