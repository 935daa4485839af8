package com.vallevan.algorithm.common.problem;

import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;

/**
 * The problem an algorithm works on; the library's caller extends it with the cost of one step.
 * The values form blocks of subdimension entries (one sub-problem or dam each), and a step k
 * goes from values[k] to values[k+1] inside a block.
 */
public abstract class Problem {
    protected DecisionSpace decisionSpace;
    protected int subdimension;
    /**
     * 10001 求最大值，10002 求最小值
     */
    protected int optimalType;

    public Problem(DecisionSpace decisionSpace, int subdimension, int optimalType) {
        this.decisionSpace = decisionSpace;
        this.subdimension = subdimension;
        this.optimalType = optimalType;
    }

    /**
     * The fitness of step k, read from values[k] and values[k+1]; mark it infeasible where the
     * step is not allowed.
     */
    public abstract Fitness getFitness(Individual individual, int k);

    /**
     * Sums every step inside each block, records the sum on the individual and returns it.
     */
    public Fitness getFitness(Individual individual) {
        return sumSteps(individual, 0, subdimension - 1);
    }

    /**
     * Records on each member the sum of steps start to start+count-1 of every block.
     */
    public void calculateMultiStageFitness(Population population, int start, int count) {
        for (Individual individual : population.getIndividuals()) {
            sumSteps(individual, start, count);
        }
    }

    public void calculateFitness(Population population) {
        for (Individual individual : population.getIndividuals()) {
            getFitness(individual);
        }
    }

    /**
     * 11002: 第一个个体更优，11001: 第二个个体更优，11000: 一样好。
     * A feasible individual beats an infeasible one; otherwise the first objective decides.
     */
    public int Compare(Individual a, Individual b) {
        Fitness fa = a.getFitness();
        Fitness fb = b.getFitness();
        if (fa.isFeasible() != fb.isFeasible()) {
            return fa.isFeasible() ? 11002 : 11001;
        }
        double diff = fa.getFitness()[0] - fb.getFitness()[0];
        if (optimalType == 10002) {
            diff = -diff;
        }
        return diff > 0 ? 11002 : diff < 0 ? 11001 : 11000;
    }

    private Fitness sumSteps(Individual individual, int start, int count) {
        Fitness sum = null;
        for (int block = 0; block < getDimension() / subdimension; block++) {
            for (int k = block * subdimension + start; k < block * subdimension + start + count; k++) {
                Fitness step = getFitness(individual, k);
                if (sum == null) {
                    sum = new Fitness(step.getFitness().length);
                }
                for (int i = 0; i < step.getFitness().length; i++) {
                    sum.getFitness()[i] += step.getFitness()[i];
                }
                if (!step.isFeasible()) {
                    sum.setFeasible(false);
                }
            }
        }
        individual.setFitness(sum);
        return sum;
    }

    public DecisionSpace getDecisionSpace() {
        return decisionSpace;
    }

    public int getDimension() {
        return decisionSpace.getArray().length;
    }

    public int getSubdimension() {
        return subdimension;
    }

    public int getOptimalType() {
        return optimalType;
    }
}
