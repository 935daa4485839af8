/*
 * Improves one individual by a coordinate grid search. After evaluating and ranking, it takes the
 * first individual as the target and splits its values into damCount equal blocks. For each block
 * and each window start i, it sweeps that block's i+1 value over disperseCount evenly spaced
 * offsets. Candidates are scored with calculateMultiStageFitness on the window, and positions i to
 * i+count-1 of every block are copied back from the first candidate after ranking. The method
 * returns a one-member population holding the target.
 */
package com.vallevan.algorithm.soa;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;




public class POA extends IntelligenceAlgorithm{

	public int count=2;
	
	protected double disperseStep=0.1;
	
	protected int disperseCount=40;
	
	private int damCount=4;
	
	public POA(Problem problem) {
		super(problem);
	}

	@Override
	public void initComponent() {
	}

	@Override
	public Population updatePopulation(Population population) {
		
		Population nextPopulation=new Population();
		
		problem.calculateFitness(population);	
		
		rank(population);
		
		Individual targetIndividual=population.getIndividuals().get(0);
		
		for (int d = 0; d < damCount; d++) {		
			int damLength = targetIndividual.getValues().length/damCount;
			// i stops below damLength-count, so with count 2 the index i+2 used below stays inside
			// its block.
			for (int i = 0; i < damLength-count; i++) {
				
				Population newPopulation=new Population();
				
				for (int j = 0; j < disperseCount; j++) {
					
					Individual newindividual=new Individual(problem.getDimension());
					// Only positions i to i+2 of each block are copied from the target.
					for (int k = 0; k < damCount; k++) {
						if (k == d) {
							newindividual.getValues()[i+k*damLength] = targetIndividual.getValues()[i+k*damLength];
							// Offsets start at -disperseCount*disperseStep/2 and rise by
							// disperseStep; with 40 and 0.1 they are -2.0, -1.9, …, +1.9.
							newindividual.getValues()[i+1+k*damLength] = targetIndividual.getValues()[i+1+k*damLength]-disperseCount*disperseStep/2+j*disperseStep;
							newindividual.getValues()[i+2+k*damLength] = targetIndividual.getValues()[i+2+k*damLength];
							
						} else {
							newindividual.getValues()[i+k*damLength] = targetIndividual.getValues()[i+k*damLength];
							newindividual.getValues()[i+1+k*damLength] = targetIndividual.getValues()[i+1+k*damLength];
							newindividual.getValues()[i+2+k*damLength] = targetIndividual.getValues()[i+2+k*damLength];
							
						}
					}
					newPopulation.getIndividuals().add(newindividual);
				}
				problem.calculateMultiStageFitness(newPopulation, i, count);
				rank(newPopulation);
				
				for (int m = 0; m < damCount; m++) {
					for (int j = i; j < i+count; j++) {
						targetIndividual.getValues()[j+m*damLength] = newPopulation.getIndividuals().get(0).getValues()[j+m*damLength];
					}	
				}											
			}
		}
		
		
		nextPopulation.getIndividuals().add(targetIndividual);
		problem.calculateFitness(nextPopulation);
		
		currentIter++;
		
		return nextPopulation;
	}

	@Override
	public Individual updateIndividual(Population population, Individual individual) {
		return null;
	}

	@Override
	public Population updateArchive() {
		return null;
	}

	@Override
	public Individual localSearch(Individual individual) {
		return null;
	}
	

}
