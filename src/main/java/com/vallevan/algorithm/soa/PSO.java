/*
 * Runs a greedy particle-swarm step. Each individual is updated through a PSOIndividualCons that
 * initComponent builds and configures with w, c1 and c2, so initComponent must run before
 * updatePopulation. The new population is evaluated, and index by index each new individual
 * replaces its predecessor only when problem.Compare returns 11002.
 */
package com.vallevan.algorithm.soa;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.optimization.comment.template.indiconstruct.PSOIndividualCons;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

import java.util.Random;

public class PSO extends IntelligenceAlgorithm {
	public double w = 0.8;

	public double c1 = 1;
	public double c2 = 1;

	public Random r1 = new Random();
	public Random r2 = new Random();

	public PSO(Problem problem) {
		super(problem);
	}

	@Override
	public void initComponent() {
		individualConstruct = new PSOIndividualCons(problem);
		((PSOIndividualCons) individualConstruct).w = this.w;
		((PSOIndividualCons) individualConstruct).c1 = this.c1;
		((PSOIndividualCons) individualConstruct).c2 = this.c2;
	}
	
	@Override
	public Population updatePopulation(Population population) {	
		Population newPopulation = new Population();
		Population nextPopulation = new Population();
		int size=population.getIndividuals().size();
		
		for (Individual individual : population.getIndividuals()) {		
			Individual newindividual = updateIndividual(population, individual);
			newPopulation.getIndividuals().add(newindividual);
		}
		problem.calculateFitness(newPopulation);
		
		// Pairing by index relies on the loop above adding exactly one new individual per input,
		// in the same order.
		for (int i = 0; i < size; i++) {
			Individual a=newPopulation.getIndividuals().get(i);
			Individual b=population.getIndividuals().get(i);
			int r=problem.Compare(a, b);
			if (r==11002) {
				nextPopulation.getIndividuals().add(a);
			}
			else {
				nextPopulation.getIndividuals().add(b);
			}
		}
		
		currentIter+=1;
		return nextPopulation;
	}

	@Override
	public Individual updateIndividual(Population population, Individual individual) {
		return individualConstruct.updateIndividual(population, individual);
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
