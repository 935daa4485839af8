/*
 * Checks Problem's two shared rules. Compare ranks feasibility before the first objective, in the
 * direction optimalType sets. The fitness sums cover only the steps inside a block, and one
 * infeasible step makes the whole sum infeasible.
 */
package com.vallevan.algorithm.common.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.example.Example.ExampleProblem;

import org.junit.Test;

public class ProblemTest {

    /**
     * Only the one-objective fitness matters here, because Compare reads fitness and never values.
     */
    private static Individual scored(double value, boolean feasible) {
        Individual individual = new Individual(1);
        Fitness fitness = new Fitness(1);
        fitness.getFitness()[0] = value;
        fitness.setFeasible(feasible);
        individual.setFitness(fitness);
        return individual;
    }

    private static Problem problem(int optimalType) {
        // One variable in [-5, 5] with blocks of one; the per-step fitness returns null, which is
        // harmless because Compare never calls it.
        return new Problem(new DecisionSpace(new double[][] {{5, -5}}), 1, optimalType) {
            @Override
            public Fitness getFitness(Individual individual, int k) {
                return null;
            }
        };
    }

    @Test
    public void compareFollowsFeasibilityThenTheOptimalType() {
        Problem minimise = problem(10002);
        Problem maximise = problem(10001);
        assertEquals(11002, minimise.Compare(scored(1, true), scored(2, true)));
        assertTrue(minimise.Compare(scored(2, true), scored(1, true)) != 11002);
        assertEquals(11002, maximise.Compare(scored(2, true), scored(1, true)));
        assertTrue(maximise.Compare(scored(1, true), scored(2, true)) != 11002);
        // a feasible individual wins whatever its objective
        assertEquals(11002, minimise.Compare(scored(9, true), scored(1, false)));
        assertTrue(minimise.Compare(scored(1, false), scored(9, true)) != 11002);
        assertTrue(minimise.Compare(scored(1, true), scored(1, true)) != 11002);
    }

    @Test
    public void fitnessSumsTheStepsInsideEachBlock() {
        // steps 2, 5 and 8 cross from one block to the next and are never summed; step 7 is infeasible
        ExampleProblem problem = new ExampleProblem(12) {
            @Override
            public Fitness getFitness(Individual individual, int k) {
                Fitness fitness = super.getFitness(individual, k);
                fitness.setFeasible(k != 7);
                return fitness;
            }
        };
        Individual individual = new Individual(12);
        for (int i = 0; i < 12; i++) {
            individual.getValues()[i] = i % 3;
        }
        // each block 0,1,2: steps (0-1)^2+1 = 2 and (1-1)^2+1 = 1
        Fitness whole = problem.getFitness(individual);
        // ExampleProblem(12) forms four blocks of three, and getFitness sums steps 0 and 1 of each
        // block, 2 + 1 per block, giving 12; step 7 lies in the third block, so the sum is
        // infeasible.
        assertEquals(4 * 3.0, whole.getFitness()[0], 1e-9);
        assertFalse(whole.isFeasible());
        // The returned Fitness is the very object recorded on the individual; Fitness does not
        // override equals, so this checks identity.
        assertEquals(whole, individual.getFitness());

        Population population = new Population();
        population.getIndividuals().add(individual);
        problem.calculateMultiStageFitness(population, 0, 1);
        // Start 0 and count 1 sum only the first step of each block, steps 0, 3, 6 and 9 at 2
        // each, giving 8; step 7 is left out, so the sum stays feasible.
        assertEquals(4 * 2.0, individual.getFitness().getFitness()[0], 1e-9);
        assertTrue(individual.getFitness().isFeasible());
    }
}
