/*
 * Improves a large solution one block at a time. The dimension is split into stage blocks of
 * subdimension variables, and a fresh DP run optimises each block inside a corridor around its
 * current values. getDecisionSpace builds that corridor from the shared individual, and execute
 * copies the DP result back, so the next block's corridor is built from the updated values. Full
 * passes over all blocks repeat until currentIter reaches iterations. The individual's fitness is
 * then computed once and recorded by setBestSolution.
 */
package com.vallevan.algorithm.regular.dpclass;

import com.vallevan.algorithm.common.optimization.Algorithm;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.problem.DecisionSpace;
import com.vallevan.algorithm.common.problem.Problem;
import com.vallevan.algorithm.regular.dp.DP;
import com.vallevan.util.Information;

/**
 * 基于动态规划算法的求解大规模问题的算法
 *
 */
public class DPSA extends Algorithm
{
    private int stage;//问题的阶段数k
    private int subdimension;//子问题的维度
    private Individual individual;//当前解个体
    private DecisionSpace decisionSpace;//问题的决策空间
    private double upCorridor=10;//上修正宽度
    private double downCorrodor=10;//下修正宽度
    protected int iterations=1000;//最大迭代次数
    protected int currentIter=0;//当前迭代次数

    /**
     * 构造函数
     *
     * @param problem 问题
     */
    public DPSA(Problem problem)
    {
        super(problem);
        // Integer division: dimension 12 with subdimension 4 gives 3 blocks, and block i covers
        // indices 4i to 4i+3.
        stage=problem.getDimension()/problem.getSubdimension();
        decisionSpace=problem.getDecisionSpace();
        individual=new Individual(problem.getDimension());
        individual.setValues(problem.getDecisionSpace().getRandomValues());
        subdimension=problem.getSubdimension();
    }

    @Override
    public Information execute()
    {

        // Being a do-while, at least one pass runs. currentIter is not reset, so a second execute
        // call on the same object runs only one pass.
        do{
            for(int i=0;i<stage;i++)
            {
                // Each block gets a new DP whose dimension and subdimension are both the block
                // size and whose dspace is the corridor. Its rows therefore map to indices
                // stage*subdimension up to stage*subdimension+subdimension-1 of its evaluation
                // individual.
                DP dp=new DP(problem);
                DecisionSpace dspace=getDecisionSpace(i);
                dp.setStage(i);
                dp.setDimension(subdimension);
                dp.setSubdimension(subdimension);
                dp.setDspace(dspace.getArray());
                // A block whose DP finds no feasible path keeps its current values.
                if(dp.execute()==null)
                {
                    continue;
                }
                //开始赋值
                for(int j=0;j<subdimension;j++)
                {
                    // Copies the first solution of the block DP into this block's slice of the
                    // full individual.
                    individual.getValues()[subdimension* i + j] = dp.getSolutionBest().getSolution().get(0).getValues()[j];
                }
            }//结束主要一代计算
            currentIter++;
        }while(currentIter<iterations);

        // Fitness is computed only here, after all passes; the per-block DP runs do their own
        // scoring.
        individual.setFitness(problem.getFitness(individual));

        setBestSolution();
        return this.information;
    }

    /**
     * 根据当前解中属于第stage个子问题的分量修订其决策空间，构建新的决策空间，
     * 即以当前解为中心、上下修正宽度为界的"走廊"，并截断在原决策空间内。
     * @param stage 子问题的阶段号，即第几个子问题
     * @return 子问题的决策空间
     */
    public DecisionSpace getDecisionSpace(int stage)
    {
        // The row layout matches DP's dspace: [i][0] is the upper bound and [i][1] the lower.
        double[][] ds=new double[subdimension][2];
        // Example: a current value of 50 with both widths at 10 gives the range [40, 60] before
        // clipping.
        for(int i=0;i<ds.length;i++)
        {
            //找到个体中属于该子问题的那几个阶段？
            ds[i][0]=individual.getValues()[stage*subdimension+i]+upCorridor;//修正
            ds[i][1]=individual.getValues()[stage*subdimension+i]-downCorrodor;//修正
        }
        //下面修正过头的上下限
        for(int i=0;i<ds.length;i++)
        {
            // Clips to the original bounds: with a maximum of 55, the upper bound 60 becomes 55,
            // giving [40, 55].
            if(ds[i][0]>decisionSpace.getDecisionSpaceItems()[stage*subdimension+i].getMaxValue())
            {
                ds[i][0]=decisionSpace.getDecisionSpaceItems()[stage*subdimension+i].getMaxValue();
            }
            if(ds[i][1]<decisionSpace.getDecisionSpaceItems()[stage*subdimension+i].getMinValue())
            {
                ds[i][1]=decisionSpace.getDecisionSpaceItems()[stage*subdimension+i].getMinValue();
            }
        }
        //创建一个新的决策空间
        return new DecisionSpace(ds);
    }

    @Override
    public void setBestSolution() {
        // Appended once per execute call.
        super.solutionBest.getSolution().add(individual);
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getSubdimension() {
        return subdimension;
    }

    public void setSubdimension(int subdimension) {
        this.subdimension = subdimension;
    }

    public Individual getIndividual() {
        return individual;
    }

    public void setIndividual(Individual individual) {
        this.individual = individual;
    }

    public DecisionSpace getDecisionSpace() {
        return decisionSpace;
    }

    public void setDecisionSpace(DecisionSpace decisionSpace) {
        this.decisionSpace = decisionSpace;
    }

    public double getUpCorridor() {
        return upCorridor;
    }

    public void setUpCorridor(double upCorridor) {
        this.upCorridor = upCorridor;
    }

    public double getDownCorrodor() {
        return downCorrodor;
    }

    public void setDownCorrodor(double downCorrodor) {
        this.downCorrodor = downCorrodor;
    }

    public int getIterations() {
        return iterations;
    }

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    public int getCurrentIter() {
        return currentIter;
    }

    public void setCurrentIter(int currentIter) {
        this.currentIter = currentIter;
    }
}//类结束
