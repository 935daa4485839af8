/*
 * Builds a particle's next position with one particle swarm step. Each call finds the particle in
 * the population by reference and creates per-index velocity and personal-best slots on first use.
 * It then scores the population and updates that particle's personal best and the global best
 * through problem.Compare. Finally it moves a new individual by the updated velocity and keeps it
 * within the decision space bounds. Velocities and bests are fields of this instance that persist
 * across calls, and the slot arrays are sized only once, so one instance should serve one
 * population whose size and order stay fixed.
 */
package com.vallevan.algorithm.common.optimization.comment.template.indiconstruct;

import com.vallevan.algorithm.common.optimization.comment.IndividualConstruct;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Fitness;
import com.vallevan.algorithm.common.problem.Problem;

import java.util.Random;

public class PSOIndividualCons extends IndividualConstruct {

   /**
    * Inertia weight: the share of the old velocity kept on each step.
    */
   public double w = 0.8;
   /**
    * Weight of the pull toward this particle's personal best, scaled by a fresh uniform draw in
    * [0,1) from r1.
    */
   public double c1 = 2.0;
   /**
    * Weight of the pull toward the global best, scaled by a draw from r2.
    */
   public double c2 = 2.0;
   public Random r1 = new Random();
   public Random r2 = new Random();
   /**
    * The global best of this instance, kept across calls.
    */
   public Individual gbestIndividual = new Individual();
   public Fitness gbestfitness = new Fitness(1);
   /**
    * One velocity and one personal best per particle, by its index in the population, kept across
    * calls.
    */
   public Individual[] VIndividual;
   public Individual[] pbestIndividual;
   /**
    * Per-dimension upper and lower bounds, rebuilt on every call and used both to clip positions
    * and to cap speed.
    */
   public double Vmax[];
   public double Vmin[];

    public PSOIndividualCons(Problem problem) {
        super(problem);
    }


    @Override
    public Individual updateIndividual(Population population, Individual individual) {

        //创建新个体
        Individual newIndividual = new Individual(problem.getDimension());
        //常量获取
        int len = problem.getDimension();
        int size = population.getIndividuals().size();


        //获取个体在种群中的id
        int id = 0;

        // The match is by reference, not equality; if the particle is not in the population, id
        // stays 0 and particle 0's velocity and best are used.
        for (int i = 0 ; i < size ;i++){
            if (individual == population.getIndividuals().get(i)){
                id = i;
                break;
            }
        }

        //初始化当前个体的最优参数

        Vmax = getVmax(problem,len);
        Vmin = getVmin(problem,len);

        // Made on the first call; each personal best and velocity starts from a random point.
        if (pbestIndividual == null){
            pbestIndividual = new Individual[size];
            VIndividual = new Individual[size];
            for (int q = 0 ;q < size ; q++){
                pbestIndividual[q] = new Individual();
                VIndividual[q] = new Individual();
            }
        }

        if (pbestIndividual[id].getValues() == null){
            initialparamater(problem,pbestIndividual[id]);
        }

        if (VIndividual[id].getValues() == null){
            initialparamater(problem,VIndividual[id]);
        }

        // The global best starts as a random point, not a population member, and is replaced only
        // when a member beats it.
        if (gbestIndividual.getValues() == null){
            initialparamater(problem,gbestIndividual);
        }

        // Scores every member so the comparisons below see current fitness values.
        problem.calculateFitness(population);

        //计算最优Fitness
        pbestIndividual[id].setFitness(getFitness(problem,pbestIndividual[id]));
        // Stored bests are rescored on each call instead of relying on the fitness saved with
        // them.
        gbestIndividual.setFitness(getFitness(problem,gbestIndividual));

        // The current particle is passed first; any code other than 11002 keeps the old personal
        // best.
        int p = problem.Compare(individual,pbestIndividual[id]);

        // 11002: 第一个个体更优
        if (p == 11002){
            Individual.copyAtoB(individual,pbestIndividual[id]);
        }

        // Scans the whole population, so any particle can move the global best, and each later
        // member is compared against the already updated best.
        for (int i = 0 ; i < size; i++){
            Individual a = population.getIndividuals().get(i);
            int r =problem.Compare(a,gbestIndividual);
            if (r == 11002){
                Individual.copyAtoB(a,gbestIndividual);
            }
        }

        // Example with w 0.8, c1 and c2 both 2, draws 0.5 and 0.25, v 1, x 2, pbest 4 and gbest 6:
        // v = 0.8 + 2*0.5*2 + 2*0.25*4 = 4.8, giving x' = 6.8.
        for (int j = 0 ; j < len ; j++){
            //计算速度变化量
            VIndividual[id].getValues()[j] = w * VIndividual[id].getValues()[j] + c1 * r1.nextDouble() * (pbestIndividual[id].getValues()[j] - individual.getValues()[j]) + c2 * r2.nextDouble() * (gbestIndividual.getValues()[j] - individual.getValues()[j]);

            //计算新解
            newIndividual.getValues()[j] = individual.getValues()[j] + VIndividual[id].getValues()[j];

            //判断是否越界
            // The speed is limited to the width of the bounds, in either direction.
            if (VIndividual[id].getValues()[j] > Vmax[j] - Vmin[j]){
                // This cap runs after the new position was computed, so it limits the velocity
                // stored for the next call, not this move; with bounds [0,10], v 14 is stored as
                // 10.
                VIndividual[id].getValues()[j] = Vmax[j] - Vmin[j];
            }
            if (VIndividual[id].getValues()[j] < Vmin[j] - Vmax[j]){
                VIndividual[id].getValues()[j] = Vmin[j] - Vmax[j];
            }
            // Positions outside the bounds go to the nearest bound, since Vmax and Vmin hold the
            // bounds themselves; with bounds [-5,5], x' 6.8 becomes 5.
            if (newIndividual.getValues()[j] > Vmax[j]){
                newIndividual.getValues()[j] = Vmax[j];
            }
            if (newIndividual.getValues()[j] < Vmin[j]){
                newIndividual.getValues()[j] = Vmin[j];
            }
        }

        return newIndividual;
    }


    /**
     * Gives an individual a random point in the decision space and scores it, so a starting
     * velocity is itself a point within the bounds.
     */
    public void initialparamater(Problem problem , Individual a){
        a.setValues(problem.getDecisionSpace().getRandomValues());
        a.setFitness(getFitness(problem,a));
    }

    /**
     * Scores one individual by wrapping it in a one-member population and reading the fitness back
     * from the individual.
     */
    public Fitness getFitness(Problem problem ,Individual individual){
        Population pop = new Population();
        pop.getIndividuals().add(individual);
        problem.calculateFitness(pop);
        return individual.getFitness();
    }

    /**
     * Reads each dimension's upper bound; dimension must not exceed the number of decision space
     * items.
     */
    public double[] getVmax(Problem problem,int dimension){
        double[] Vmax = new double[dimension];
        for (int i = 0 ; i < dimension ; i++){
            Vmax[i] = problem.getDecisionSpace().getDecisionSpaceItems()[i].getMaxValue();
        }
        return Vmax;
    }

    /**
     * Lower bounds, matching getVmax index for index.
     */
    public double[] getVmin(Problem problem , int dimension){
        double[] Vmin = new double[dimension];
        for(int i = 0 ; i < dimension ; i++){
            Vmin[i] = problem.getDecisionSpace().getDecisionSpaceItems()[i].getMinValue();
        }
        return Vmin;
    }
}
