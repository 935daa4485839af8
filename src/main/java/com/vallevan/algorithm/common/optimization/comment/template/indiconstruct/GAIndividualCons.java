/*
 * Builds one child per call: values before a random cut point come from the given individual, the
 * rest from a member drawn uniformly from the population, and then one random position gets a
 * fresh draw within its bounds. The child carries no fitness until the caller evaluates it.
 */
package com.vallevan.algorithm.common.optimization.comment.template.indiconstruct;

import com.vallevan.algorithm.common.optimization.comment.IndividualConstruct;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

import java.util.Random;

/**
 * Builds one child of the given individual: one-point crossover with a randomly picked member,
 * then one position reset to a random value.
 */
public class GAIndividualCons extends IndividualConstruct {
    public static Random selectrand = new Random();

    public GAIndividualCons(Problem problem) {
        super(problem);
    }

    @Override
    public Individual updateIndividual(Population population, Individual individual) {
        int len = problem.getDimension();
        Individual newIndividual = new Individual(len);
        Individual other = population.getIndividuals().get(selectrand.nextInt(population.getSize()));

        //交叉：切点之前取本个体的值，之后取另一个体的值
        int p = selectrand.nextInt(len);
        // With len 4 and p 2, positions 0 and 1 come from individual and positions 2 and 3 from
        // other; p 0 copies other whole.
        for (int j = 0; j < len; j++) {
            newIndividual.getValues()[j] = j < p ? individual.getValues()[j] : other.getValues()[j];
        }

        //变异：一个位点取随机值
        int v = selectrand.nextInt(len);
        newIndividual.getValues()[v] = problem.getDecisionSpace().getRandomValue(v);
        return newIndividual;
    }
}
