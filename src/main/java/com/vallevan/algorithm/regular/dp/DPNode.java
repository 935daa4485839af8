/*
 * Holds one node of the dynamic-programming grid: its candidate value, its period and state, an
 * enable flag that starts false, the fitness accumulated from it to the end, and the index of its
 * best successor in the next stage.
 */
package com.vallevan.algorithm.regular.dp;

/**
 * 动态规划的一个状态结点: its value, its place in the stages, and its best successor.
 */
public class DPNode {
    private double value;
    private int period;
    private int state;
    private boolean enable = false;
    /**
     * 从本结点到终点的累计适应度
     */
    private double fitness;
    /**
     * 后一阶段最优结点的序号
     */
    private int next;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public double getFitness() {
        return fitness;
    }

    public void setFitness(double fitness) {
        this.fitness = fitness;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }
}
