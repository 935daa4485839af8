/*
 * Runs differential evolution inside the shared execute loop. Each updatePopulation builds one
 * trial per member from three other members and the member itself, scores all trials together, and
 * keeps a trial only where it beats its parent. Besides currentIter, which it advances so that
 * execute's loop ends, the step keeps no state between calls.
 */
package com.vallevan.algorithm.soa;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

import java.util.List;
import java.util.Random;

/**
 * 差分进化算法
 *
 */
public class DE extends IntelligenceAlgorithm {
	public double F = 0.5;

	public double cr = 0.9;

	public static Random selectrand = new Random();
	public static Random switchrand = new Random();

	public DE(Problem problem) {
		super(problem);
	}

	@Override
	public void initComponent() {
	}

	@Override
	public Population updatePopulation(Population population) {
		Population newPopulation = new Population();
		Population nextPopulation = new Population();

		for (Individual individual : population.getIndividuals()) {
			newPopulation.getIndividuals().add(updateIndividual(population, individual));
		}
		problem.calculateFitness(newPopulation);

		// 试验个体只有更优时才替换父代
		for (int i = 0; i < population.getSize(); i++) {
			Individual trial = newPopulation.getIndividuals().get(i);
			Individual parent = population.getIndividuals().get(i);
			// Only a strict win (11002) takes the trial, and a tie keeps the parent, so no
			// member's fitness gets worse from one generation to the next.
			nextPopulation.getIndividuals().add(problem.Compare(trial, parent) == 11002 ? trial : parent);
		}

		currentIter += 1;
		return nextPopulation;
	}

	@Override
	public Individual updateIndividual(Population population, Individual individual) {
		int len = problem.getDimension();
		int size = population.getIndividuals().size();
		List<Individual> inds = population.getIndividuals();
		// Individual does not override equals, so indexOf finds the member by identity; for an
		// individual outside the list it gives -1, and then no donor is excluded.
		int id = inds.indexOf(individual);

		// three distinct donors, none being the current individual
		int r[] = new int[3];
		do {
			r[0] = selectrand.nextInt(size);
			r[1] = selectrand.nextInt(size);
			r[2] = selectrand.nextInt(size);
		} while (r[0] == r[1] || r[0] == r[2] || r[1] == r[2] || r[0] == id || r[1] == id || r[2] == id);

		Individual newIndividual = new Individual(len);
		// jrand always takes the mutant value, so the trial differs from its parent.
		int jrand = selectrand.nextInt(len);
		for (int j = 0; j < len; j++) {
			if (j == jrand || switchrand.nextDouble() < cr) {
				double value = inds.get(r[0]).getValues()[j]
						+ F * (inds.get(r[1]).getValues()[j] - inds.get(r[2]).getValues()[j]);
				double max = problem.getDecisionSpace().getDecisionSpaceItems()[j].getMaxValue();
				double min = problem.getDecisionSpace().getDecisionSpaceItems()[j].getMinValue();
				// The mutant is clipped to the bounds: with F 0.5, donors 4, 3 and -5 give 4 + 0.5
				// × 8 = 8, which is stored as 5 when the bounds are 5 and -5.
				newIndividual.getValues()[j] = Math.max(min, Math.min(max, value));
			} else {
				newIndividual.getValues()[j] = individual.getValues()[j];
			}
		}
		return newIndividual;
	}

	@Override
	public Individual localSearch(Individual individual) {
		return null;
	}

	@Override
	public Population updateArchive() {
		return null;
	}
}
