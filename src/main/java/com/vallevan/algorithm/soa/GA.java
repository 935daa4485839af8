/*
 * Genetic algorithm that evolves the population in place, one generation per updatePopulation
 * call. Each generation ranks the population and replaces its last part with random individuals.
 * It then applies a blend crossover whose weight shrinks as currentIter nears iterations, and
 * mutates a few random positions of chosen individuals. Children and mutants are kept only when
 * Compare prefers them, and the population is ranked again before it is returned. All random draws
 * use the shared static selectrand.
 */
package com.vallevan.algorithm.soa;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.optimization.comment.template.indiconstruct.GAIndividualCons;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

import java.util.Random;

/**
 * 遗传算法类
 * */
public class GA extends IntelligenceAlgorithm{
    /**
     * 选中参加进化的概率，也叫杰出度
     */
    public double chooseProbability =0.35;
    /**
     * 进行结构性进化的概率
     */
    public double crossoverProbability =1.0;
    /**
     * 变异概率
     */
    public double variationProbability =1.0;
    /**
     * 组织发生变异的位点数目
     */
    public int variaNodeNum=4;
    public static Random selectrand = new Random();
    public GA(Problem problem)
    {
        super(problem);
        individualConstruct =new GAIndividualCons(problem);
    }
    @Override
    public  void initComponent()
    {
        //上面已经构造了。
    }
    @Override
    public Population updatePopulation(Population population) {
        //按适应度排序
        problem.calculateFitness(population);
        rank(population);
        // With chooseProbability 0.35 and 20 individuals, chooseNum is 13, so indices 19 down to
        // 13 (the last 7 after ranking) get new random values.
        int chooseNum = (int)Math.round((1 - chooseProbability) * population.getSize());
        for (int i = population.getSize() - 1; i > (chooseNum - 1); i--)
            //随机化没选上的个体
            population.getIndividuals().get(i).setValues(problem.getDecisionSpace().getRandomValues());
        int len = problem.getDimension();
        //求得整个种群中的个体数
        int size = population.getIndividuals().size();
        // With crossoverProbability 1.0, num equals the population size, so that many crossover
        // pairs are made per generation.
        int num = (int)Math.round(crossoverProbability * size);
        for (int i = 0; i < num; i++) 
        {
            //随机选中参与结构生产的个体
            int m = selectrand.nextInt(size);
            int n = selectrand.nextInt(size - 1);
            n=0;
            // A pair with the same index is retried by undoing the loop increment.
            if (m == n) 
            {
                i--;
                continue;
            }
            // Cut point p lies in [0, len-2]; positions before p and positions from p onward use
            // swapped parent roles.
            int p = selectrand .nextInt(len - 1);
            //但按照轮盘选择的是随机数字，所以选同一个情况是有可能的。
            Individual temp1=new Individual(problem.getDimension());
            Individual temp2=new Individual(problem.getDimension());
            Individual.copyAtoB(population.getIndividuals().get(m),temp1);
            Individual.copyAtoB(population.getIndividuals().get(n),temp2);
            // py falls linearly with progress: with crossoverProbability 1.0 it is 1.0 at the
            // start, 0.7 halfway and 0.4 at the end. A child gets py times one parent plus
            // (1-py)*py times the other, so at py 0.7 the weights are 0.7 and 0.21.
            double py = crossoverProbability - 0.6 * (currentIter / (double)iterations);
            for (int j = 0; j < len; j++) 
            {
                if (j < p)
                {
                    temp1.getValues()[j] = py * population.getIndividuals().get(m).getValues()[j] +
                            (1 - py) * py * population.getIndividuals().get(n).getValues()[j];

                    temp2.getValues()[j] = py * population.getIndividuals().get(n).getValues()[j] +
                            (1 - py) * py * population.getIndividuals().get(m).getValues()[j];
                } 
                else
                {
                    temp2.getValues()[j] = py*population.getIndividuals().get(m).getValues()[j]+(1-py)*py*population.getIndividuals().get(n).getValues()[j];
                    temp1.getValues()[j] = py*population.getIndividuals().get(n).getValues()[j]+(1-py)*py*population.getIndividuals().get(m).getValues()[j];
                }
            }
            problem.getFitness(temp1);
            problem.getFitness(temp2);
            problem.getFitness(population.getIndividuals().get(m));
            problem.getFitness(population.getIndividuals().get(n));
            // Each child competes only with the parent slot it would replace, and it goes in when
            // Compare returns 11002.
            int r= problem.Compare(temp1,population.getIndividuals().get(m));
            if(r==11002)
            {
                population.getIndividuals().set(m,temp1);
            }
            int r2=problem.Compare(temp2,population.getIndividuals().get(n));
            if(r2==11002)
            {
                population.getIndividuals().set(n,temp2);
            }
        }
        //执行排序，把最好的适应度的解排在最前面。
        rank(population);
        //发生变异的个体数
        int vNum = (int)Math.round(variationProbability* populationSize);
        // vNum is computed from the populationSize field, not from population.getSize().
        for (int i = 0; i < vNum; i++)
        {
            // y is drawn from [0, populationSize-2]. The site count follows progress: 4 in the
            // first quarter, then 3, 2 and 1. The 3 and 2 steps need i>0, so for i equal to 0
            // after the first quarter the chain falls through to 1. Once currentIter reaches
            // iterations, no branch matches and the previous count stays.
            int y= selectrand .nextInt(populationSize - 1);
            //变异位点数随迭代进程递减
            if(currentIter <iterations /4)
            {
                variaNodeNum =4;
            }else if((currentIter <iterations /2)&(i>0))
            {
                variaNodeNum =3;
            }else if((currentIter <(3* iterations /4))&(i>0))
            {
                variaNodeNum =2;
            }else if(currentIter <iterations)
            {
                variaNodeNum =1;
            }
            // Sites are drawn from len-1 positions, so no more than that many can be distinct.
            variaNodeNum = Math.min(variaNodeNum, len - 1);
            int[] variaNode = new int[variaNodeNum];
            //先选择要变异的位置。
            for(int j=0;j<variaNodeNum;j++)
            {
                // Sites are positions 0 to len-2. A duplicate repeats the draw for the same j, so
                // the chosen sites are distinct.
                variaNode[j]= selectrand .nextInt(len - 1);
                for(int k=0;k<j;k++)
                {
                    if(variaNode[j]== variaNode[k])
                    {
                        j--;
                        break;
                    }
                }
            }
            //选好了哪里要变异
            Individual beforeVariation=new Individual(problem.getDimension());
            Individual.copyAtoB(population.getIndividuals().get(y),beforeVariation);
            // Each chosen site gets a fresh random value from that dimension's range.
            for(int j=0;j<len;j++)
            {
                for(int k=0;k<variaNodeNum;k++)
                {
                    if(j==variaNode[k])
                    {
                        population.getIndividuals().get(y).getValues()[j]=problem.getDecisionSpace().getRandomValue(j);
                    }
                }
            }
            problem.getFitness(beforeVariation);
            problem.getFitness(population.getIndividuals().get(y));
            // The mutant is replaced by the saved copy when Compare returns 11002 for the
            // pre-mutation individual against it.
            int r=problem.Compare(beforeVariation,population.getIndividuals().get(y));
            if(r==11002)
            {
                population.getIndividuals().set(y,beforeVariation);
            }
        }
        //执行排序。
        rank(population);
        currentIter++;
        // Crossover and mutation change the population passed in, and that same object is returned
        // after the final rank.
        return population;
    }
    @Override
    public Individual updateIndividual(Population population, Individual individual) {
        return individualConstruct.updateIndividual(population,individual);
    }

    /**
     * No local search or archive is used: both hooks return null.
     */
    @Override
    public Individual localSearch(Individual individual) {return null;}

    @Override
    public Population updateArchive() {
        return null;
    }
}
