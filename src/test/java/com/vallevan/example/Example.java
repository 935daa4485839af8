/*
 * Builds a small test problem, maps a name from the command line to one of ten optimisers, runs
 * it, and prints the best values and their fitness. ExampleProblem supplies the bounds and a
 * per-step cost, create picks the algorithm, and main sets population, iteration counts and step
 * counts before execute. With 24 values the problem is cut into four blocks of 6. An unknown name
 * or an infeasible run prints a message and stops.
 */
package com.vallevan.example;

import com.vallevan.algorithm.common.optimization.Algorithm;
import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.problem.DecisionSpace;
import com.vallevan.algorithm.common.problem.Fitness;
import com.vallevan.algorithm.common.problem.Problem;
import com.vallevan.algorithm.moa.MoDE;
import com.vallevan.algorithm.regular.dp.DP;
import com.vallevan.algorithm.regular.dpclass.DPSA;
import com.vallevan.algorithm.soa.ACOR;
import com.vallevan.algorithm.soa.DE;
import com.vallevan.algorithm.soa.GA;
import com.vallevan.algorithm.soa.GSA;
import com.vallevan.algorithm.soa.POA;
import com.vallevan.algorithm.soa.PSO;
import com.vallevan.algorithm.soa.VariablePOA;

import java.util.Arrays;

/**
 * The caller's part: a problem and a run of the algorithm named as the argument.
 */
public class Example {

    /**
     * Minimise, over four blocks of dimension/4 values in [-5, 5], the step cost
     * (x[k]-1)^2 + (x[k+1]-x[k])^2; the optimum is every value 1, with fitness 0.
     */
    public static class ExampleProblem extends Problem {
        public ExampleProblem(int dimension) {
            super(bounds(dimension), dimension / 4, 10002);
        }

        private static DecisionSpace bounds(int dimension) {
            double[][] ds = new double[dimension][];
            for (int i = 0; i < dimension; i++) {
                // The same pair is used for every dimension, so all values share one range.
                ds[i] = new double[] {5, -5};
            }
            return new DecisionSpace(ds);
        }

        @Override
        public Fitness getFitness(Individual individual, int k) {
            double[] x = individual.getValues();
            Fitness fitness = new Fitness(1);
            fitness.getFitness()[0] = (x[k] - 1) * (x[k] - 1) + (x[k + 1] - x[k]) * (x[k + 1] - x[k]);
            return fitness;
        }
    }

    /**
     * Names are matched exactly and case-sensitively; any other string gives null, and a null name
     * would throw from the switch.
     */
    public static Algorithm create(String name, Problem problem) {
        switch (name) {
            case "PSO": return new PSO(problem);
            case "ACOR": return new ACOR(problem);
            case "GA": return new GA(problem);
            case "GSA": return new GSA(problem);
            case "DE": return new DE(problem);
            case "MoDE": return new MoDE(problem);
            case "POA": return new POA(problem);
            case "VariablePOA": return new VariablePOA(problem);
            case "DP": return new DP(problem);
            case "DPSA": return new DPSA(problem);
            default: return null;
        }
    }

    public static void main(String[] args) {
        Problem problem = new ExampleProblem(24);
        // With no argument the empty string is passed, which falls to create's default and so to
        // the usage message.
        Algorithm algorithm = create(args.length > 0 ? args[0] : "", problem);
        if (algorithm == null) {
            System.out.println("Name one of: PSO ACOR GA GSA DE MoDE POA VariablePOA DP DPSA");
            return;
        }
        // Population size and iteration count are set only for IntelligenceAlgorithm instances;
        // the others keep their own settings.
        if (algorithm instanceof IntelligenceAlgorithm) {
            ((IntelligenceAlgorithm) algorithm).setPopulationSize(20);
            ((IntelligenceAlgorithm) algorithm).setIterations(100);
        }
        if (algorithm instanceof DPSA) {
            ((DPSA) algorithm).setIterations(10);
        }
        // A null result from execute is taken as no feasible solution, so the best solution is
        // never read in that case.
        if (algorithm.execute() == null) {
            System.out.println("No feasible solution.");
            return;
        }
        // Takes the first individual of the best solution set as the one to report.
        Individual best = algorithm.getSolutionBest().getSolution().get(0);
        // The one-argument getFitness is called on best before its fitness is read below; the
        // returned value is not kept.
        problem.getFitness(best);
        System.out.println("values:  " + Arrays.toString(best.getValues()));
        System.out.println("fitness: " + best.getFitness().getFitness()[0]);
    }
}
