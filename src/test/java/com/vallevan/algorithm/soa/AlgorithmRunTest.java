/*
 * Runs each population algorithm through execute on the example problem and checks that its
 * recorded best lies within [-5, 5] and is no worse than the best of the random start. Other tests
 * drive single steps with fixed random draws to check what the steps keep between calls: PSO's
 * velocity and personal best, ACOR's rank-weighted pick and its clipping, GSA's bounds and
 * velocity, and VariablePOA's one-time spreadsheet read. RecordingProblem can capture the start's
 * best because execute scores its random start before any step.
 */
package com.vallevan.algorithm.soa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.optimization.comment.template.indiconstruct.AcorIndividualCons;
import com.vallevan.algorithm.common.optimization.comment.template.indiconstruct.PSOIndividualCons;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.DecisionSpace;
import com.vallevan.algorithm.common.problem.Fitness;
import com.vallevan.algorithm.common.problem.Problem;
import com.vallevan.algorithm.moa.MoDE;
import com.vallevan.example.Example.ExampleProblem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * Each population algorithm through execute() on the README example's problem, and the state
 * their steps keep from call to call.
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
            // Only the first call records, so the scoring done in later steps and in
            // setBestSolution leaves startBest unchanged; the minimum is taken because run
            // compares the best found with <=.
            if (startBest == null) {
                startBest = population.getIndividuals().stream()
                        .mapToDouble(individual -> individual.getFitness().getFitness()[0]).min().getAsDouble();
            }
        }
    }

    /**
     * One block of four values in [10, 20]; the lower the values, the better.
     */
    private static class SmallProblem extends Problem {
        SmallProblem() {
            // Four values in one minimised block; with step cost values[k] + values[k+1] over
            // steps 0 to 2, the block sums to v0 + 2v1 + 2v2 + v3, which is 60 at the lower
            // bounds.
            super(new DecisionSpace(new double[][] {{20, 10}, {20, 10}, {20, 10}, {20, 10}}), 4, 10002);
        }

        @Override
        public Fitness getFitness(Individual individual, int k) {
            Fitness fitness = new Fitness(1);
            fitness.getFitness()[0] = individual.getValues()[k] + individual.getValues()[k + 1];
            return fitness;
        }
    }

    private final RecordingProblem problem = new RecordingProblem();

    /**
     * A Random whose nextDouble is always draw and whose nextGaussian is always gaussian.
     */
    private static Random fixed(double draw, double gaussian) {
        // Only nextDouble and nextGaussian are fixed; nextInt goes through the inherited generator
        // and stays random.
        return new Random() {
            @Override
            public double nextDouble() {
                return draw;
            }

            @Override
            public synchronized double nextGaussian() {
                return gaussian;
            }
        };
    }

    /**
     * Members get values only, and their fitness stays null until a test scores them.
     */
    private static Population population(double[]... values) {
        Population population = new Population();
        for (double[] value : values) {
            Individual individual = new Individual();
            individual.setValues(value);
            population.getIndividuals().add(individual);
        }
        return population;
    }

    private static double[] filled(int length, double value) {
        double[] values = new double[length];
        Arrays.fill(values, value);
        return values;
    }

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
        // getFitness scores best afresh and also stores the result on it; RecordingProblem
        // overrides only calculateFitness, so startBest is not touched.
        return problem.getFitness(best).getFitness()[0];
    }

    @Test
    public void psoKeepsItsBest() {
        assertTrue(run(new PSO(problem)) <= problem.startBest);
    }

    @Test
    public void psoRunsAgainOnALargerProblem() {
        for (int dimension : new int[] {8, 48}) {
            PSO pso = new PSO(new ExampleProblem(dimension));
            pso.setIterations(2);
            // Only the absence of an exception is checked, for 8 and 48 values with two iterations
            // each.
            pso.execute();
        }
    }

    @Test
    public void psoStepKeepsAVelocityAndABestPerParticle() {
        ExampleProblem example = new ExampleProblem(8);
        PSOIndividualCons step = new PSOIndividualCons(example);
        // with w 1 and no pulls each particle moves by its own velocity
        step.w = 1;
        step.c1 = 0;
        step.c2 = 0;
        Population pair = population(new double[8], new double[8]);
        double[] first = step.updateIndividual(pair, pair.getIndividuals().get(0)).getValues();
        double[] second = step.updateIndividual(pair, pair.getIndividuals().get(1)).getValues();
        // Both particles start at zeros with no pulls, so any difference can come only from
        // separate velocities kept for each particle.
        assertFalse(Arrays.equals(first, second));

        // with only the pull to the personal best (c1 2, draw 0.25), halfway back to the optimum
        // it remembers
        step = new PSOIndividualCons(example);
        step.w = 0;
        step.c2 = 0;
        step.r1 = fixed(0.25, 0);
        Population one = population(filled(8, 1));
        Individual particle = one.getIndividuals().get(0);
        step.updateIndividual(one, particle);
        particle.setValues(new double[8]);
        // The first call remembers the all-ones start as the particle's best; from zeros the pull
        // is c1 × r1 × (1 - 0) = 2 × 0.25 = 0.5 per value.
        assertArrayEquals(filled(8, 0.5), step.updateIndividual(one, particle).getValues(), 1e-12);

        // at the upper bound, a pull down survives the speed limit into the next move
        step = new PSOIndividualCons(new SmallProblem());
        step.w = 0;
        step.c2 = 0;
        step.r1 = fixed(0.5, 0);
        one = population(filled(4, 20));
        step.updateIndividual(one, one.getIndividuals().get(0));
        step.w = 1;
        step.c1 = 0;
        // With w now 1 and c1 0, this call moves only by the velocity left from the first call,
        // and each value must end below the bound 20.
        for (double value : step.updateIndividual(one, one.getIndividuals().get(0)).getValues()) {
            assertTrue(value < 20);
        }
    }

    @Test
    public void acorKeepsItsBest() {
        assertTrue(run(new ACOR(problem)) <= problem.startBest);
    }

    @Test
    public void acorPicksMembersByCumulativeRankWeightWithinTheBounds() {
        AcorIndividualCons step = new AcorIndividualCons(problem);
        Population pair = population(filled(24, 1), filled(24, 2));
        // selectrand is static and shared, so the finally block puts a fresh Random back for the
        // other tests.
        try {
            // the lowest draw picks the first-ranked member, the highest the last
            AcorIndividualCons.selectrand = fixed(0, 0);
            // A Gaussian draw of 0 leaves the picked member's values unchanged, so the child
            // equals that member.
            assertArrayEquals(filled(24, 1), step.updateIndividual(pair, null).getValues(), 0);
            AcorIndividualCons.selectrand = fixed(0.999, 0);
            assertArrayEquals(filled(24, 2), step.updateIndividual(pair, null).getValues(), 0);
            // a sample a hundred spreads away is clipped to the upper bound
            AcorIndividualCons.selectrand = fixed(0, 100);
            assertArrayEquals(filled(24, 5), step.updateIndividual(pair, null).getValues(), 0);
        } finally {
            AcorIndividualCons.selectrand = new Random();
        }
    }

    @Test
    public void acorKeepsTheBestOfAnUnsortedPopulation() {
        ACOR acor = new ACOR(problem);
        // initComponent is called by hand because the step is driven without execute.
        acor.initComponent();
        // the optimum comes last
        double[][] values = new double[20][];
        for (int i = 0; i < 19; i++) {
            values[i] = problem.getDecisionSpace().getRandomValues();
        }
        values[19] = filled(24, 1);
        Population old = population(values);
        problem.calculateFitness(old);
        Population next = acor.updatePopulation(old);
        // The all-ones member has fitness 0, so the first member of the result must score 0 even
        // though old was never ranked.
        assertEquals(0, next.getIndividuals().get(0).getFitness().getFitness()[0], 0);
    }

    @Test
    public void gaKeepsItsBest() {
        assertTrue(run(new GA(problem)) <= problem.startBest);
    }

    /**
     * The timeout fails the test if a run on four values does not finish within ten seconds.
     */
    @Test(timeout = 10000)
    public void gaRunsOnFourValues() {
        GA ga = new GA(new SmallProblem());
        ga.setIterations(4);
        ga.execute();
    }

    @Test
    public void gsaMovesTowardTheOptimum() {
        // GSA must at least halve the start's best fitness, not merely keep it.
        assertTrue(run(new GSA(problem)) < problem.startBest / 2);
    }

    @Test
    public void gsaClipsToTheProblemsBoundsAndKeepsItsVelocity() {
        GSA gsa = new GSA(new SmallProblem());
        // at the last iteration no mass pulls, so only the velocity moves the agents
        gsa.setIterations(1);
        Population pair = population(filled(4, 12), filled(4, 18));
        gsa.updatePopulation(pair);
        double[][] clipped = {pair.getIndividuals().get(0).getValues().clone(), pair.getIndividuals().get(1).getValues().clone()};
        // fitBound works on copies, leaving pair as the step left it, and every clipped value must
        // lie in [10, 20].
        GSA.fitBound(clipped);
        for (double[] values : clipped) {
            for (double value : values) {
                assertTrue(value >= 10 && value <= 20);
            }
        }
        gsa.updatePopulation(pair);
        // On the second call the second agent must move off its clipped position, which without a
        // pull only its kept velocity can do.
        assertFalse(Arrays.equals(clipped[1], pair.getIndividuals().get(1).getValues()));
    }

    @Test
    public void deKeepsItsBest() {
        // DE swaps a member only for a strictly better trial, so its population's best never falls
        // below the start's.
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
    public void variablePoaReadsItsSpreadsheetOnTheFirstCallOnly() throws Exception {
        VariablePOA variablePOA = new VariablePOA(problem);
        Population one = population(problem.getDecisionSpace().getRandomValues());
        // This first call runs before the spreadsheet exists.
        variablePOA.updatePopulation(one);
        File sheet = new File("C:\\Users\\someuser\\Desktop\\新建 Microsoft Excel 工作表.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            // The sheet holds 0.25 in column 1 of rows 0 to 24; a step that read it again on the
            // second call could move the value at index 5.
            XSSFSheet rows = workbook.createSheet("Sheet4");
            for (int i = 0; i <= 24; i++) {
                rows.createRow(i).createCell(1).setCellValue(0.25);
            }
            workbook.write(out);
        }
        try {
            // the last value of each block lies outside every window, so only the sheet can move it
            double last = one.getIndividuals().get(0).getValues()[5];
            assertEquals(last, variablePOA.updatePopulation(one).getIndividuals().get(0).getValues()[5], 0);
        } finally {
            // The file is deleted in finally so it cannot reach another run.
            sheet.delete();
        }
    }

    @Test
    public void variablePoaImprovesWithoutItsSpreadsheet() {
        VariablePOA variablePOA = new VariablePOA(problem);
        variablePOA.setIterations(10);
        // With ten iterations, the best must beat the start strictly.
        assertTrue(run(variablePOA) < problem.startBest);
    }
}
