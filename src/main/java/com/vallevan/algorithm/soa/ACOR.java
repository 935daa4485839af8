/*
 * Continuous ant colony optimisation built on the IntelligenceAlgorithm framework.
 * AcorIndividualCons supplies new candidates, and each generation keeps the best population-size
 * individuals out of the old and new populations combined.
 */
package com.vallevan.algorithm.soa;

import com.vallevan.algorithm.common.optimization.IntelligenceAlgorithm;
import com.vallevan.algorithm.common.optimization.comment.template.indiconstruct.AcorIndividualCons;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

/**
 * 连续蚁群算法
 * 需要注意的是这个似乎是单目标算法，如果是多目标，那就要改变排序函数了。
 *
 */
public class ACOR extends IntelligenceAlgorithm {
    public double paramKZCS=1.0;//蚂蚁在选择新食物源时的考虑范围，它反应的一个概率关系。本算法特有
    public double paramCDJSGSCS=1.0;//标准扩散参数δ,或者称标准的移动速度参数。本算法特有

    public ACOR(Problem problem) {
        super(problem);
    }

    @Override
    public void initComponent()
    {
        // The two parameters are copied at this point, so they must be set on ACOR before
        // initComponent runs; later changes do not reach the constructor.
        individualConstruct=new AcorIndividualCons(problem);
        ((AcorIndividualCons) individualConstruct).paramKZCS =this.paramKZCS;
        ((AcorIndividualCons) individualConstruct).paramCDJSGSCS =this.paramCDJSGSCS;
    }

    @Override
    public Population updatePopulation(Population population) {
        //构建一个新结果种群
        Population newPopulation = new Population();
        //构建一个升序排列后的最终种群。
        Population nextPopulation = new Population();
        // Each call makes one candidate per current individual, passing null as the individual
        // argument.
        for (int i=0;i<population.getSize();i++)
        {
            Individual newindividual = updateIndividual(population,
                    null);
            newPopulation.getIndividuals().add(newindividual);
        }
        //求新生成的种群适应度
        problem.calculateFitness(newPopulation);
        //执行排序，把最好的适应度的解排在最前面。
        rank(newPopulation);
        //下面做新旧种群的自然选择筛选出解空间中最好的size个种群，自然选择
        rank(population);
        // Merge step: with size 3, if new individuals win the first two comparisons and an old one
        // wins the third, the result is new[0], new[1] and old[0]. Since newID+ID always equals i,
        // neither index can pass size-1.
        int newID =0;
        int ID =0;
        //按两个有序种群归并选出前size个，这里的前提是新种群和旧种群的大小是一样的。
        for (int i = 0; i < population.getSize(); i++) {
            Individual a = newPopulation.getIndividuals().get(newID);
            Individual b = population.getIndividuals().get(ID);
            int r = problem.Compare(a, b);
            // When Compare returns 11002 the new individual is taken; any other result, ties
            // included, takes the old one.
            if (r == 11002) {
                nextPopulation.getIndividuals().add(a);
                newID++;
            } else {
                nextPopulation.getIndividuals().add(b);
                ID++;
            }
        }
        currentIter++;
        return nextPopulation;
    }

    @Override
    public Individual updateIndividual(Population population, Individual individual) {
        return individualConstruct.updateIndividual(population,individual);
    }

    @Override
    public Individual localSearch(Individual individual) {
        // No local search or archive is used: both hooks return null.
        return null;
    }

    @Override
    public Population updateArchive() {
        return null;
    }

}
