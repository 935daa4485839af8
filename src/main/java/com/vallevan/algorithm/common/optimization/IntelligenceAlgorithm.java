package com.vallevan.algorithm.common.optimization;

import com.vallevan.algorithm.common.optimization.comment.IndividualConstruct;
import com.vallevan.algorithm.common.optimization.comment.interfaces.IndividualConstructInterface;
import com.vallevan.algorithm.common.optimization.comment.interfaces.LoacalSearchInterface;
import com.vallevan.algorithm.common.optimization.comment.interfaces.PopulationUpdateInterface;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;
import com.vallevan.util.Information;

/**
 * Base of the population algorithms: a random start, then updatePopulation and updateArchive
 * until currentIter reaches iterations.
 */
public abstract class IntelligenceAlgorithm extends Algorithm
        implements PopulationUpdateInterface, IndividualConstructInterface, LoacalSearchInterface {
    protected IndividualConstruct individualConstruct;
    protected Population population;
    protected int currentIter = 0;
    protected int iterations = 100;
    protected int populationSize = 20;

    public IntelligenceAlgorithm(Problem problem) {
        super(problem);
    }

    /**
     * Builds the step objects; called at the start of execute, after the caller set the fields.
     */
    public abstract void initComponent();

    public abstract Population updateArchive();

    @Override
    public Information execute() {
        initComponent();
        population = new Population();
        for (int i = 0; i < populationSize; i++) {
            Individual individual = new Individual();
            individual.setValues(problem.getDecisionSpace().getRandomValues());
            population.getIndividuals().add(individual);
        }
        problem.calculateFitness(population);
        rank(population);
        // Each updatePopulation advances currentIter.
        while (currentIter < iterations) {
            population = updatePopulation(population);
            updateArchive();
        }
        setBestSolution();
        return information;
    }

    /**
     * Evaluates the last population again, since a step may hand back moved members with old
     * fitness, and records its best.
     */
    @Override
    public void setBestSolution() {
        problem.calculateFitness(population);
        rank(population);
        solutionBest.getSolution().add(population.getIndividuals().get(0));
    }

    /**
     * Sorts the population in place, best first by problem.Compare.
     */
    public void rank(Population population) {
        population.getIndividuals().sort((a, b) -> {
            int r = problem.Compare(a, b);
            return r == 11002 ? -1 : r == 11001 ? 1 : 0;
        });
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public void setPopulationSize(int populationSize) {
        this.populationSize = populationSize;
    }
}
