/*
 * Refines one individual window by window with a small differential evolution. After ranking, the
 * first individual is the target. For each window start i, initialDE seeds NP candidates around
 * it, and updateDEPopulation runs DEcycleTimes greedy rounds. Positions i to i+periodCount-1 of
 * every block are then copied back from the first candidate after ranking. On the first call, the
 * target's values are loaded from a spreadsheet before the search. periodCount widens to 3 after
 * 100 calls and to 4 after 200.
 */
package com.vallevan.algorithm.soa;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;
import com.vallevan.util.ExcelTool;

import java.io.IOException;
import java.util.List;
import java.util.Random;





public class VariablePOA extends IntelligenceAlgorithm{

	public int periodCount=2;

	protected double disperseStep=0.4;
	
	protected int disperseCount=40;
	
	private int damCount=4;
	
	public double cr=0.3;
	
	public double F=0.4;	
	
	public int NP=40;
	
	public int DEcycleTimes=10;

	public int currentTimes=0;
	
	/**
	 * Static, so every instance shares these generators.
	 */
	public static Random selectrand = new Random();
	public static Random switchrand = new Random();
	public VariablePOA(Problem problem) {
		super(problem);
	}

	

	@Override
	public Population updatePopulation(Population population) {
		
		Population nextPopulation=new Population();
		problem.calculateFitness(population);	
		rank(population);
		


		
		Individual targetIndividual=population.getIndividuals().get(0);
		
		
		// The spreadsheet seeds the target on the first call only; later calls go on from the search.
		if(currentIter==0)
		try{

			Population tempPopulation=new Population();
			tempPopulation.getIndividuals().add(targetIndividual);
			Object[][] data =ExcelTool.read07Excel("C:\\Users\\someuser\\Desktop\\新建 Microsoft Excel 工作表.xlsx","Sheet4");
			// Values come from column 1 starting at row 1, so row 0 is skipped; each cell must
			// hold a Double for the cast to succeed.
			for (int i=0;i<targetIndividual.getValues().length;i++)
				targetIndividual.getValues()[i]=(double)data[i+1][1];
			problem.calculateMultiStageFitness(tempPopulation, 2, periodCount);
			problem.calculateFitness(tempPopulation);
			for (int q=0;q<targetIndividual.getValues().length;q++)	
				System.out.println(targetIndividual.getValues()[q]+"  ");
			System.out.println(tempPopulation.getIndividuals().get(0).getFitness().getFitness()[0]);	
		}catch(IOException e){
			e.printStackTrace();
		}
		
		int damLength=targetIndividual.getValues().length/damCount;
		// i stops below damLength-periodCount, so index+periodCount, read by initialDE, stays
		// inside its block.
		for (int i = 0; i < damLength-periodCount; i++) {

			
			
			Population newPopulation=initialDE(targetIndividual,i);
			
			for (int n=0;n<DEcycleTimes;n++)
			{
				newPopulation=updateDEPopulation(newPopulation,i);
			}
			problem.calculateMultiStageFitness(newPopulation, i, periodCount);
			rank(newPopulation);
			for (int m = 0; m < damCount; m++) {
				for (int j = i; j < i+periodCount; j++) {
					targetIndividual.getValues()[j+m*damLength] = newPopulation.getIndividuals().get(0).getValues()[j+m*damLength];
				}	
			}			
			
			
			
		}
		

		nextPopulation.getIndividuals().add(targetIndividual);
		problem.calculateFitness(nextPopulation);

		currentIter++;
		
		// The wider window applies from the next call on; after the 101st call currentIter is 101,
		// so the 102nd call uses windows of 3.
		if (currentIter>100) {
			periodCount=3;
			
		}
		if (currentIter>200) {
			periodCount=4;
			
		}
		return nextPopulation;
	}
	
	/**
	 * Resamples interior positions index+1 to index+periodCount-1 of each block and copies the two
	 * end positions from the target. The target itself is appended last, giving NP+1 members.
	 */
	public Population initialDE(Individual targetIndividual, int index)
	{
		Population newPopulation=new Population();
		int damLength = targetIndividual.getValues().length/damCount;
		for (int n = 0; n < NP; n++) {
			
			Individual newIndividual=new Individual(problem.getDimension());
			for (int j = 0; j < damCount; j++) {
				for (int i = index+1; i <index + periodCount; i++) {
					
					
					double min=problem.getDecisionSpace().getDecisionSpaceItems()[i+j*damLength].getMinValue();
					double max=problem.getDecisionSpace().getDecisionSpaceItems()[i+j*damLength].getMaxValue();
          		  
					double temp=targetIndividual.getValues()[i+j*damLength];
					
					// a sets how many candidates sample below the target, in proportion to its
					// place in [min,max]. With NP 40, range [0,10] and temp 2.5, a is 10:
					// candidates 0-9 go below, 10-37 above, 38 takes min and 39 takes max.
					int a=(int)(NP*(temp-min)/(max-min));
					if(n<a)
					{  
						newIndividual.getValues()[i+j*damLength]=temp-Math.random()*(temp-min);
						
						
						
						// Snaps down onto the grid min+b*disperseStep; with min 0 and step 0.4, a
						// sample of 2.1 gives b=5 and the value 2.0.
						int b=(int)((newIndividual.getValues()[i+j*damLength]-min)/disperseStep);
						newIndividual.getValues()[i+j*damLength]=min+b*disperseStep;
					}else if(n<NP-2){
						newIndividual.getValues()[i+j*damLength]=temp+Math.random()*(max-temp);
						int b=(int)(((newIndividual.getValues()[i+j*damLength]-min))/disperseStep);
						newIndividual.getValues()[i+j*damLength]=min+b*disperseStep;
						}
					else if(n==NP-2)
						{
						newIndividual.getValues()[i+j*damLength]=min;
						}
					else if(n==NP-1)
						{
						newIndividual.getValues()[i+j*damLength]=max;
						}
				}
				newIndividual.getValues()[index+j*damLength] = targetIndividual.getValues()[index+j*damLength];
				newIndividual.getValues()[index+periodCount+j*damLength] = targetIndividual.getValues()[index+periodCount+j*damLength];		
			}
			
			newPopulation.getIndividuals().add(newIndividual);
		}	
		newPopulation.getIndividuals().add(targetIndividual);
		return newPopulation;
	}
	
	
	
	
	/**
	 * Each round evaluates both parents and trials on the current window and keeps a trial only
	 * when Compare returns 11002. currentTimes counts rounds across all windows and calls.
	 */
	public Population updateDEPopulation(Population population,int index) {
		Population newPopulation = new Population();
		Population nextPopulation=new Population();
		
		for (Individual individual : population.getIndividuals()) {		
			Individual newindividual = updateIndividual(population, individual,index);
			newPopulation.getIndividuals().add(newindividual);
		}
		
		
		
		problem.calculateMultiStageFitness(population, index,periodCount);
		problem.calculateMultiStageFitness(newPopulation, index,periodCount);		
		
		
		
		int len=population.getIndividuals().size();
		for (int i = 0; i < len; i++) {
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

		
		currentTimes++;

		return nextPopulation;

	}
	

	/**
	 * Sets only the window positions of each block; id is found by reference, so the current
	 * individual is never its own donor.
	 */
	public Individual updateIndividual(Population population, Individual individual,int index)
	{
		
		Individual newIndividual=new Individual(problem.getDimension());
		int len=problem.getDimension();
		
		int size=population.getIndividuals().size();
		List<Individual> inds = population.getIndividuals();
		int damLength = len/damCount;
		int id = 0;
		for(int i = 0; i < len; i++){
			if(individual == population.getIndividuals().get(i)){
				id = i;
				break;
			}
		}
		
		int r[]=new int[3];
		for (int d = 0; d < damCount; d++) {
			// Mutation covers index through index+periodCount inclusive, but the crossover below only
			// covers the interior, so endpoints always take the mutant value.
			for(int i = index; i < index+periodCount+1; i++){
				int j = i+d*damLength;
				// draw three distinct donors, none being the current individual
				do{
				// nextInt(size-1) yields 0 to size-2, so the last member, the target appended by
				// initialDE, is never a donor.
				r[0]=selectrand.nextInt(size-1);
				r[1]=selectrand.nextInt(size-1);
				r[2]=selectrand.nextInt(size-1);
				}while(r[0] == r[1] || r[0] == r[2] || r[1] == r[2] ||r[0] == id
						|| r[1] == id || r[2] ==id);
				
				newIndividual.getValues()[j] = inds.get(r[0]).getValues()[j]
							- F*(inds.get(r[1]).getValues()[j]-inds.get(r[2]).getValues()[j]);

			}

		}
		
		for (int d = 0; d < damCount; d++) {
			for(int i = index+1; i < index+periodCount; i++){
				int j = i+d*damLength;
				// Interior positions keep the parent's value with probability 1-cr, which is 0.7
				// by default.
				if(switchrand.nextDouble() > cr){
					
					newIndividual.getValues()[j] = individual.getValues()[j];
				
				}	
			}			
		}		
		return newIndividual;
	}	
	
	@Override
	public Individual localSearch(Individual individual) {
		return null;
	}

	@Override
	public void initComponent() {

	}

	@Override
	public Population updateArchive() {
		return null;
	}

	@Override
	public Individual updateIndividual(Population population,Individual individual) {
		return null;
	}

}
