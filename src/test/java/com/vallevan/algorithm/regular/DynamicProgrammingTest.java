/*
 * Exercises DP and DPSA on the 24-value example problem. DP's path must end at -5, and no
 * single-node change before the last stage may lower its whole-path cost. An all-infeasible
 * problem must yield null from DP and leave DPSA on its start. BYCOUNT must spread the nodes
 * evenly, and DPSA's corridor must be clipped to the bounds.
 */
package com.vallevan.algorithm.regular;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.problem.DecisionSpace;
import com.vallevan.algorithm.common.problem.Fitness;
import com.vallevan.algorithm.regular.dp.DP;
import com.vallevan.algorithm.regular.dp.DPNode;
import com.vallevan.algorithm.regular.dpclass.DPSA;
import com.vallevan.example.Example.ExampleProblem;

import java.util.Arrays;

import org.junit.Test;

public class DynamicProgrammingTest {
    private final ExampleProblem problem = new ExampleProblem(24);

    /**
     * DP's own objective: every step of the whole problem, across blocks too.
     */
    private double pathCost(double[] values) {
        Individual individual = new Individual();
        individual.setValues(values);
        double cost = 0;
        // Unlike Problem.getFitness, which skips the steps between blocks, this adds every step
        // from 0 to length - 2, which is 23 steps for 24 values.
        for (int k = 0; k < values.length - 1; k++) {
            cost += problem.getFitness(individual, k).getFitness()[0];
        }
        return cost;
    }

    @Test
    public void dpFindsTheBestPathToTheFirstNodeOfTheLastStage() {
        DP dp = new DP(problem);
        assertTrue(dp.execute() != null);
        double[] result = dp.getResult();
        assertArrayEquals(result, dp.getSolutionBest().getSolution().get(0).getValues(), 0);
        // The path ends at -5, the lower bound of the example's variables.
        assertEquals(-5, result[23], 0);
        // no single value moved to another node of its stage gives a cheaper path
        double best = pathCost(result);
        // Stages 0 to 22 are varied while the last value stays at the chosen end node; only
        // single-value moves are tried, so this checks local optimality.
        for (int p = 0; p < 23; p++) {
            for (DPNode node : dp.getFG()[p]) {
                double[] other = result.clone();
                other[p] = node.getValue();
                assertTrue(pathCost(other) >= best);
            }
        }
    }

    @Test
    public void noFeasibleStepGivesNullFromDpAndKeepsDpsasValues() {
        ExampleProblem infeasible = new ExampleProblem(24) {
            @Override
            public Fitness getFitness(Individual individual, int k) {
                Fitness fitness = super.getFitness(individual, k);
                fitness.setFeasible(false);
                return fitness;
            }
        };
        DP dp = new DP(infeasible);
        assertNull(dp.execute());
        assertTrue(dp.getSolutionBest().getSolution().isEmpty());

        DPSA dpsa = new DPSA(infeasible);
        dpsa.setIterations(1);
        // The start is cloned before execute so that a later change to the individual's own array
        // cannot hide a move.
        double[] start = dpsa.getIndividual().getValues().clone();
        dpsa.execute();
        Individual best = dpsa.getSolutionBest().getSolution().get(0);
        // The recorded best must hold exactly the start values and carry an infeasible fitness.
        assertArrayEquals(start, best.getValues(), 0);
        assertFalse(best.getFitness().isFeasible());
    }

    @Test
    public void byCountSpreadsTheNodesFromLowerToUpperBound() {
        DP dp = new DP(problem);
        dp.setModel(DP.BYCOUNT);
        dp.setCOUNT(5);
        dp.execute();
        double[] values = Arrays.stream(dp.getFG()[3]).mapToDouble(DPNode::getValue).toArray();
        // Five nodes over [-5, 5] are spaced (5 - (-5)) / (5 - 1) = 2.5 apart, with both bounds
        // included.
        assertArrayEquals(new double[] {-5, -2.5, 0, 2.5, 5}, values, 1e-12);
    }

    @Test
    public void dpsaSolvesEveryBlockAndRecordsItsFitness() {
        DPSA dpsa = new DPSA(problem);
        dpsa.setIterations(2);
        dpsa.execute();
        Individual best = dpsa.getSolutionBest().getSolution().get(0);
        double[] values = best.getValues();
        // the four blocks are the same sub-problem, so each gets the first block's path
        for (int block = 1; block < 4; block++) {
            // The 24 values form four blocks of six, each compared with the first block.
            assertArrayEquals(Arrays.copyOfRange(values, 0, 6), Arrays.copyOfRange(values, block * 6, block * 6 + 6), 0);
        }
        Individual copy = new Individual();
        // A fresh copy keeps getFitness from overwriting the fitness recorded on best, which is
        // then checked against this new evaluation.
        copy.setValues(values.clone());
        assertEquals(problem.getFitness(copy).getFitness()[0], best.getFitness().getFitness()[0], 0);
    }

    @Test
    public void dpsaCorridorIsClippedToTheBounds() {
        DPSA dpsa = new DPSA(problem);
        dpsa.setUpCorridor(2);
        dpsa.setDownCorrodor(2);
        double[] values = new double[24];
        values[6] = 4;
        values[7] = -4;
        dpsa.getIndividual().setValues(values);
        DecisionSpace corridor = dpsa.getDecisionSpace(1);
        assertArrayEquals(new double[] {5, 2}, corridor.getArray()[0], 0);
        assertArrayEquals(new double[] {-2, -5}, corridor.getArray()[1], 0);
        // Row i is {upper, lower} around value 6 + i of block 1, widened by 2 each way and clipped
        // to [-5, 5]: 4 gives {5, 2}, -4 gives {-2, -5}, and 0 gives {2, -2}.
        assertArrayEquals(new double[] {2, -2}, corridor.getArray()[2], 0);
    }
}
