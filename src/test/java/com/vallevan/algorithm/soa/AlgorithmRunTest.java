package com.vallevan.algorithm.soa;

import static org.junit.Assert.assertTrue;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.moa.MoDE;
import com.vallevan.example.Example.ExampleProblem;

import org.junit.Test;

/**
 * Each population algorithm through execute() on the README example's problem.
 */
public class AlgorithmRunTest {

    /**
     * Remembers the best fitness of the first population it scores, which is execute's random
     * start.
     */
    private static class RecordingProblem extends ExampleProblem {
        Double startBest;

        RecordingProblem() {
            super(24);
        }

        @Override
        public void calculateFitness(Population population) {
            super.calculateFitness(population);
            if (startBest == null) {
                startBest = population.getIndividuals().stream()
                        .mapToDouble(individual -> individual.getFitness().getFitness()[0]).min().getAsDouble();
            }
        }
    }

    private final RecordingProblem problem = new RecordingProblem();

    /**
     * Runs the algorithm and returns the fitness of its recorded best, which must lie within the
     * bounds.
     */
    private double run(IntelligenceAlgorithm algorithm) {
        algorithm.execute();
        Individual best = algorithm.getSolutionBest().getSolution().get(0);
        for (double value : best.getValues()) {
            assertTrue(value >= -5 && value <= 5);
        }
        return problem.getFitness(best).getFitness()[0];
    }

    @Test
    public void psoKeepsItsBest() {
        assertTrue(run(new PSO(problem)) <= problem.startBest);
    }

    @Test
    public void acorKeepsItsBest() {
        assertTrue(run(new ACOR(problem)) <= problem.startBest);
    }

    @Test
    public void gaKeepsItsBest() {
        assertTrue(run(new GA(problem)) <= problem.startBest);
    }

    @Test
    public void gsaMovesTowardTheOptimum() {
        assertTrue(run(new GSA(problem)) < problem.startBest / 2);
    }

    @Test
    public void deKeepsItsBest() {
        assertTrue(run(new DE(problem)) <= problem.startBest);
    }

    @Test
    public void modeKeepsItsBest() {
        assertTrue(run(new MoDE(problem)) <= problem.startBest);
    }

    @Test
    public void poaKeepsItsBest() {
        assertTrue(run(new POA(problem)) <= problem.startBest);
    }

    @Test
    public void variablePoaImprovesWithoutItsSpreadsheet() {
        VariablePOA variablePOA = new VariablePOA(problem);
        variablePOA.setIterations(10);
        assertTrue(run(variablePOA) < problem.startBest);
    }
}
