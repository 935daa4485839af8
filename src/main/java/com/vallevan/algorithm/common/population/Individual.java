package com.vallevan.algorithm.common.population;

import com.vallevan.algorithm.common.problem.Fitness;

/**
 * One candidate solution: its decision values and the fitness last recorded for them.
 */
public class Individual {
    private double[] values;
    private Fitness fitness;

    /**
     * Leaves the values null, so a caller can tell that they are not set yet.
     */
    public Individual() {
    }

    public Individual(int dimension) {
        this.values = new double[dimension];
    }

    /**
     * Copies a's values into a fresh array of b, so later changes to b never reach a, and gives b
     * a's fitness.
     */
    public static void copyAtoB(Individual a, Individual b) {
        b.setValues(a.getValues().clone());
        b.setFitness(a.getFitness());
    }

    public double[] getValues() {
        return values;
    }

    public void setValues(double[] values) {
        this.values = values;
    }

    public Fitness getFitness() {
        return fitness;
    }

    public void setFitness(Fitness fitness) {
        this.fitness = fitness;
    }
}
