package com.vallevan.algorithm.common.problem;

import java.util.Random;

/**
 * The bounds of every decision variable; row i of the array is {upper, lower}, the layout DP
 * and DPSA use.
 */
public class DecisionSpace {
    private static Random random = new Random();
    private double[][] array;
    private DecisionSpaceItem[] decisionSpaceItems;

    public DecisionSpace(double[][] ds) {
        this.array = ds;
        decisionSpaceItems = new DecisionSpaceItem[ds.length];
        for (int i = 0; i < ds.length; i++) {
            decisionSpaceItems[i] = new DecisionSpaceItem(ds[i][0], ds[i][1]);
        }
    }

    /**
     * A value drawn uniformly between the bounds of dimension j.
     */
    public double getRandomValue(int j) {
        return array[j][1] + random.nextDouble() * (array[j][0] - array[j][1]);
    }

    /**
     * A fresh array holding one uniform draw for every dimension.
     */
    public double[] getRandomValues() {
        double[] values = new double[array.length];
        for (int j = 0; j < values.length; j++) {
            values[j] = getRandomValue(j);
        }
        return values;
    }

    public double[][] getArray() {
        return array;
    }

    public DecisionSpaceItem[] getDecisionSpaceItems() {
        return decisionSpaceItems;
    }
}
