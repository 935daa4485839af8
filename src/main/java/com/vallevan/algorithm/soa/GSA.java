/*
 * Runs one gravitational-search step per call to updatePopulation. It reads each individual's
 * values into X, clamps them to the decision-space bounds, evaluates fitness and turns it into
 * normalised masses. It then derives a decaying constant G and per-agent accelerations, moves X
 * with the carried velocity V, and writes the rows back. The bounds and V are created only when
 * currentIter is 0 and V persists between calls, so calls must begin at iteration 0 and run in
 * order. Lower fitness counts as better throughout.
 */
package com.vallevan.algorithm.soa;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

import java.util.Arrays;

import org.apache.commons.math3.ml.distance.EuclideanDistance;

public class GSA extends IntelligenceAlgorithm {
	private int ElitistCheck = 1;
	
	private final int Rnorm = 2;
	
	private int Rpower = 1;
		
	private double[][] X ;
	
	private double[][] V ;
	
	private double Fbest ;
	
	private double[] Lbest;
	
	private static double alfa =20;
	
	private static double G0 =100;
	
	/**
	 * Static, so every GSA instance shares these bounds, and the most recent init call replaces
	 * them.
	 */
	private static double[] Xmax ;
	
	private static double[] Xmin ;

	
	public GSA(Problem problem) {
		super(problem);
		
	}

	@Override
	public void initComponent() {
	}

	@Override
	public Population updatePopulation(Population population) {
		
		int size=population.getIndividuals().size();
		int len=problem.getDimension();
		X =new double[size][len];
		Lbest = new double[X[0].length];
		Fbest = 0;
		double[] fitness = new double[size];
		
		// Bounds and the zero start velocity are set only on the first call; fitBound and move rely
		// on them, so the first call must have currentIter 0.
		if(currentIter==0){
			init(X);		
			V = new double[size][len];
		}

		for (int i=0;i<size;i++) {	    
    		X[i]=population.getIndividuals().get(i).getValues();	
		}

		fitBound(X);
			
		problem.calculateFitness(population);
		for(int i=0;i<size;i++){
    		fitness[i] = population.getIndividuals().get(i).getFitness().getFitness()[0] ;
		}
		
		int index = findMinIndex(fitness);
		double best = fitness[index];
		
		if(currentIter==0){	
			Fbest = best;
			for(int i=0;i<X[1].length;i++){
				Lbest[i] = X[index][i]; 
			}
		}
		
		if(best<Fbest){
			Fbest = best;
			System.out.println("hh   " + Fbest );
			for(int i=0;i<X[1].length;i++){
				Lbest[i] = X[index][i]; 
			}
						
		}
		
		double[] M = massCaculate(fitness);

		
		double G = gCanstant(currentIter,iterations,alfa,G0);
		
		double[][] a = accelarationCalculate(M,X,G,Rnorm,Rpower,ElitistCheck,currentIter,iterations);
		
		// V carries over from the previous call; move keeps a random fraction of it.
		X = move(X,a,V);
		
		
		for (int i=0;i<size;i++) {
			population.getIndividuals().get(i).setValues(X[i]);
		}

		
		currentIter+=1;

		return population;
	}
	
	public void init(double[][] X) {

		Xmax = new double[X[0].length];
		Xmin = new double[X[0].length];
		for(int i=0;i< X[0].length;i++){
			Xmax[i] = problem.getDecisionSpace().getDecisionSpaceItems()[i].getMaxValue();
			Xmin[i] = problem.getDecisionSpace().getDecisionSpaceItems()[i].getMinValue();
		}
				
	   for(int i=0;i<X.length;i++){
		  for(int j=0;j<X[1].length;j++){
			  
			  X[i][j] = Math.random()*(Xmax[j]-Xmin[j])+Xmin[j];
		  }
	   }
		
	}
	
	/**
	 * Clamps each coordinate in place into [Xmin[j], Xmax[j]], so init must have run first; with
	 * bounds [0,10], 12 becomes 10 and -3 becomes 0.
	 */
	public static void fitBound(double[][] X) {
			    
	   for(int i=0;i<X.length;i++){
		  for(int j=0;j<X[1].length;j++){
			  if(X[i][j]>Xmax[j]){
				  X[i][j] =Xmax[j];
			  }			  
			  if(X[i][j]<Xmin[j]){
				  X[i][j] = Xmin[j];
			  }			 
		  }
	   }
	}
	
	/**
	 * Returns the index of the smallest value; on ties the first one wins.
	 */
	public static int findMinIndex(double[] d){
		 double result = d[0];
		 int index = 0;
	     for(int i=0;i<d.length;i++){
	    	 if(d[i]<result){
	    		 result=d[i];
	    		 index = i;
	    	 }
	     }
	     return index;
	}
	
	/**
	 * Maps fitness linearly so the lowest value gets 1 and the highest 0, then divides by the sum;
	 * fitness {1,3,5} gives {1,0.5,0} and then {0.667,0.333,0}. When all values are equal, every
	 * mass becomes 1/N and the division by best-worst is skipped.
	 */
	public static double[] massCaculate(double[] fitness){
		double[] M = new double[fitness.length];
		
		double Fmax = findMax(fitness);
	    double Fmin = findMin(fitness);
	    if(Fmax==Fmin) {
	    	for (int i=0;i<M.length;i++) {
	    		M[i] = 1;
	    	}
	    }else {
	    	double best = Fmin;
	    	double worst = Fmax; 
	    	
	    	for (int i=0;i<M.length;i++) {
	    		M[i] = (fitness[i]-worst)/(best-worst);
	    	}		    
	    }
		
	    double sumM = sum(M);
		for (int i=0;i<M.length;i++) {
    		M[i] = M[i]/sumM;
		}
		
		return M;
	}
    
	// the passed alfa and G0 are overridden by fixed values
	public static double gCanstant(int iteration,int max_it, double alfa, double G0){
		alfa = 20;
    	G0 = 100;
		// With the fixed values, G is 100 at iteration 0 and about 100·e^-10 ≈ 0.0045 halfway
		// through.
		double G = G0*Math.exp((-1*alfa)*iteration/max_it);
		return G;
	}
	
	/**
	 * Agent i is pulled by the kBest heaviest agents other than itself, each pull being a random
	 * fraction of M[n] times (X[n]-X[i])/R; the sum is scaled by G. The agent's own mass never
	 * enters, so the result is already an acceleration.
	 */
	public static double[][] accelarationCalculate(double[] M,double[][] X, double G,int Rnorm,int Rpower,int ElitistCheck,int iteration, int maxit){
				
		double max_it = maxit;
		double final_Per = 2d;
		double kBest = 0;
		double[][] a = new double[X.length][X[0].length];
		double[] tempM = new double[X.length];
		int[] tempMSub = new int[X.length];
		EuclideanDistance euclideanDistance = new EuclideanDistance();
		double[] tempM1 = Arrays.copyOf(M, M.length);
		double[][] E = new double[X.length][X[0].length];
		
		if (ElitistCheck==1) {
			// kBest shrinks linearly from all agents to final_Per percent, and iteration/max_it is
			// a double division; with 50 agents it is 50 at iteration 0, round(25.5)=26 halfway
			// and 1 at the end.
			kBest = final_Per+(1-iteration/max_it)*(100-final_Per);
			kBest = Math.round(X.length*kBest/100);
			
		}else {
			kBest = X.length;
		}			
		Arrays.sort(tempM1);
		for (int i=0;i<tempM1.length;i++) {
			tempM[i] = tempM1[tempM1.length-i-1];	
		}
		// tempMSub[i] becomes the index of the i-th heaviest agent; when masses are equal, each of
		// those ranks gets the last matching index, so one agent can fill several kBest slots.
		for (int i=0;i<tempM.length;i++) {
			for (int j=0;j<M.length;j++) {
				if (tempM[i]==M[j]) {
					tempMSub[i] = j;
				}
			}
		}
		for (int i=0;i<X.length;i++) {
			for (int j=0;j<kBest;j++) {
				
				int n = tempMSub[j];
				if (n!=i) {
					double R = euclideanDistance.compute(X[i], X[n]);
				
					// small epsilon keeps the division finite when R is zero
					for (int k=0;k<X[0].length;k++) {
						E[i][k] = E[i][k] + Math.random()*M[n]*(X[n][k]-X[i][k])/(R+2.2204e-16);
					}

				}
			}
		}
		
		for (int i=0;i<E.length;i++) {
			for (int j=0;j<E[0].length;j++) {
				
				a[i][j] = E[i][j]*G;
			}
		}
		return a;

	}
			
			  
	/**
	 * Velocity keeps a uniform random fraction of its old value plus the acceleration, and
	 * position advances by the new velocity; V and X are both changed in place.
	 */
	public static double[][] move(double[][] X,double[][] a,double[][] V){
		  for (int i=0;i<X.length;i++) {
			  for (int j=0;j<X[0].length;j++) {
				  V[i][j] = Math.random()*V[i][j]+a[i][j];
				  X[i][j] = X[i][j]+V[i][j];
				  
			  }
		  }
		  return X;
	}
	
	public static double sum(double[] M) {
		double temp = 0;
		for (int i=0;i<M.length;i++) {
			temp = temp +M[i];
		}
		return temp;		
	}
	
	/**
	 * Sorts a copy so the caller's array keeps its order; an empty array throws.
	 */
	public static double findMax(double[] d){
		 double[] aArray = Arrays.copyOf(d, d.length);
		 Arrays.sort(aArray);
		 double result = aArray[aArray.length-1];
		 return result;
	}
	
	public static double findMin(double[] d){
		 double[] aArray = Arrays.copyOf(d, d.length);
		 Arrays.sort(aArray);
		 double result = aArray[0];
		 return result;
	}




	
	@Override
    public Population updateArchive() {
        return null;
    }

	@Override
	public Individual updateIndividual(Population population,
			Individual individual) {
		
		
		
		return individualConstruct.updateIndividual(population, individual);
	}

	@Override
	public Individual localSearch(Individual individual) {
		return null;
	}

}
