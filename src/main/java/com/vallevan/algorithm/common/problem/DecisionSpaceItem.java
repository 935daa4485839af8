/*
 * Holds the upper and lower bound of one decision variable, taken in that order from a row {upper,
 * lower} of the bounds array.
 */
package com.vallevan.algorithm.common.problem;

/**
 * The bounds of one decision variable.
 */
public class DecisionSpaceItem {
    private double maxValue;
    private double minValue;

    public DecisionSpaceItem(double maxValue, double minValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }
}
