/*
 * Solves a staged problem by backward dynamic programming over a grid of discrete values. execute
 * first builds FG, one row of DPNode states per stage, by splitting each stage's range into COUNT
 * evenly spaced points or into steps of size step. It then walks from the last stage back to the
 * first. Each node gets the best total fitness reachable through an enabled successor and stores
 * that successor's index. resultoutput picks the best first-stage node and follows the stored
 * successors to fill the solution, which setBestSolution records. DPSA sets stage, subdimension,
 * dimension and dspace before calling execute.
 */
package com.vallevan.algorithm.regular.dp;

import com.vallevan.algorithm.common.optimization.Algorithm;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.problem.Fitness;
import com.vallevan.algorithm.common.problem.Problem;
import com.vallevan.util.Information;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 动态规划算法
 *
 */
public class DP extends Algorithm
{
    private static Logger log = Logger.getLogger(DP.class);
    /**
     * 按照离散个数划分状态
     */
    public static final int BYCOUNT=0;
    /**
     * 按照阶段分的状态间距
     */
    public static final int BYSTEP=1;
    /**
     * 存储该问题转化为DP过程的数组
     * 这个是存储阶段号的。所以x轴是阶段号，也是dimension值，
     * y轴是根据离散紧密程度划分的。
     * 一会儿代码中会有赋值
     */
    protected DPNode[][] FG;
    /**
     * Chooses which splitting execute uses; it is BYSTEP unless setModel changes it.
     */
    protected int Model= BYSTEP;
    /**
     * Number of stages execute walks. The constructor replaces the 13 with the problem's
     * dimension, but FG's row count comes from dspace, so the two must agree.
     */
    protected int dimension = 13;
    /**
     * Model设为BYSTEP的时候做的离散步长
     */
    protected double step=1.0;
    /**
     * Model设为BYCOUNT的时候做的离散个数
     */
    protected int COUNT =200;
    /**
     * 每阶段的定义域，x轴代表阶段的位置，[i][0]为上限，[i][1]为下限。
     */
    protected double[][] dspace;
    private Problem problem;
    private Individual individual;
    private double[] result;
    private int sign;
    /**
     * stage and subdimension place the evaluated pair inside the full individual: stage i's value
     * goes to index stage*subdimension+i. Both are 0 unless set, so a standalone DP writes indices
     * i and i+1.
     */
    private int stage=0;
    private int subdimension=0;

    /**
     * 构造函数
     * @param problem 问题
     */
    public DP(Problem problem)
    {
        super(problem);
        this.problem=problem;
        dspace=problem.getDecisionSpace().getArray();
        dimension=problem.getDimension();
        // sign is a multiplier: with 1 the backward pass keeps the larger total fitness,
        // with -1 the smaller, so one comparison serves both directions.
        if(problem.getOptimalType()==10001)
        {
            sign=1;
        }else
        {
            sign=-1;
        }
        // Starts from random values over the whole decision space; execute overwrites only the two
        // positions it is scoring, so every other position keeps these values during evaluation.
        individual= new Individual();
        individual.setValues(problem.getDecisionSpace().getRandomValues());
    }
    @Override
    public Information execute() {
        FG = new DPNode[dspace.length][];//创建FG
        for(int i=0;i<FG.length;i++)
        {
            // A range narrower than 0.00001 becomes a single state that holds the upper bound.
            if(Math.abs(dspace[i][0]- dspace[i][1])<0.00001)//开始判断两端是否相等的
            {
                //相等的话，做一个假的数组
                FG[i] = new DPNode[1];
                FG[i][0] = new DPNode();
                FG[i][0].setValue(dspace[i][0]);//把取值放入　　
                FG[i][0].setPeriod(i);
                FG[i][0].setState(0);
            }else
            {//开始判断需要做什么分割
                if(Model== BYCOUNT)
                {
                    FG[i] = new DPNode[COUNT];
                    for(int j=0;j<COUNT;j++)
                    {
                        FG[i][j]=new DPNode();
                        // Points run evenly from lower to upper, both included: for bounds [0,10]
                        // and COUNT 3 the values are 0, 5 and 10.
                        FG[i][j].setValue(dspace[i][1]+j*(dspace[i][0]- dspace[i][1])/ (COUNT-1));
                        FG[i][j].setPeriod(i); //本结点在第几阶段。
                        FG[i][j].setState(j); //本结点组成的数组中的第几个
                    }
                } else  //这是按步骤分割的
                {
                    List<Double> list = new ArrayList<>();//用list做暂存
                    double start=dspace[i][1];
                    // The do-while always yields at least one value. With lower 2, upper 5 and
                    // step 1 it collects 2, 3 and 4, and the line after the loop replaces the last
                    // one with the upper bound, giving 2, 3 and 5.
                    do {
                        list.add(start);//从小值逐个累加取值
                        start+=step;
                    } while (start<dspace[i][0]);
                    FG[i] =new DPNode[list.size()];
                    for(int k=0; k<list.size(); k++)
                    {
                        FG[i][k] = new DPNode();
                        FG[i][k].setValue(list.get(k));
                        FG[i][k].setPeriod(i);
                        FG[i][k].setState(k);
                    }
                    FG[i][list.size()-1].setValue(dspace[i][0]);//最后一个节点取上限
                }
            }
        }
        // The last stage is the terminal: its node 0 is enabled with total fitness 0, so every
        // path ends there and gains nothing further.
        FG[dimension-1][0].setEnable(true);//最后一个阶段，终点赋值
        FG[dimension-1][0].setFitness(0.0);
        FG[dimension-1][0].setPeriod(dimension-1);
        FG[dimension-1][0].setState(0);
        int i= dimension-2;
        while(i>-1) //逆向递推各阶段,其实就是从这里开始递推的逆动态规划。
        {
            log.debug("正在进第"+i+"阶段的"+"计算");
            boolean isok=false;//阶段开点的节点如果遍历终节点没结果，则isok为false，找不到解。
            // Each node j of stage i tries every enabled successor k. Its fitness becomes the
            // pair's fitness plus k's total fitness, and next records the winning k. A node with
            // no feasible successor is not enabled by this loop, and only enabled nodes count as
            // successors when stage i-1 is processed.
            for(int j=0; j< FG[i].length; j++)
            {
                Double bestFitness =null;//最优值
                for (int k=0;k< FG[i+1].length;k++)
                {
                    //如果后阶段的k节点可用
                    if(FG[i+1][k].isEnable())
                    {
                        //把第本阶段的变量传进去。2个值的估值。
                        individual.getValues()[stage*subdimension+i]= FG[i][j].getValue();
                        //把第后阶段的变量传进去。2个值的估值。
                        individual.getValues()[stage*subdimension+i+1]= FG[i + 1][k].getValue();
                        // The pair is scored through the stage-specific fitness call, indexed by
                        // stage i's position in the full individual.
                        Fitness temp =problem.getFitness(individual,stage*subdimension+i);
                        if(temp.isFeasible())
                        {
                            double fitness=temp.getFitness()[0]+ FG[i+1][k].getFitness();
                            isok=true;
                            // The first feasible successor initialises the best value. Later ones
                            // replace it only when strictly better in the sign's direction, so on
                            // ties the lowest k is kept.
                            if(bestFitness==null)
                            {
                                bestFitness=fitness;
                                FG[i][j].setFitness(fitness);
                                FG[i][j].setNext(k);
                                FG[i][j].setEnable(true);
                            }
                            if(sign*fitness>bestFitness*sign)
                            {
                                bestFitness=fitness;
                                FG[i][j].setFitness(fitness);
                                FG[i][j].setNext(k);
                                FG[i][j].setEnable(true);
                            }
                        } //endif
                    }//本节点可用
                }//后阶段for结束
            }//本阶段for结束
            // If no node of this stage reached a feasible successor, no complete path exists.
            // execute then returns null and resultoutput never runs, and DPSA relies on that null.
            if(!isok)
            {
                log.debug(": 计算失败!!!!");
                return null;
            }
            i--;
        }//主计算while结束，下面代码构造一个解。
        resultoutput();
        return information;
    }//execute结束

    /**
     * 计算结果输出
     */
    public void resultoutput()
    {
        // The path values are written into the array taken from the working individual, which
        // setBestSolution then records.
        result = individual.getValues();
        // The path is rebuilt from the best enabled node of stage 0 by following the stored next
        // indices stage by stage.
        int start=0;
        // Node 0 is the first choice. An enabled node takes over if the current choice is disabled
        // or if it beats the choice in the sign's direction, so ties keep the lower index.
        for(int j=1;j<FG[0].length;j++)
        {
            if(FG[0][j].isEnable()&&(!FG[0][start].isEnable()||sign*FG[0][j].getFitness()>sign*FG[0][start].getFitness()))
            {
                start=j;
            }
        }
        int index=FG[0][start].getNext();
        result[0]=FG[0][start].getValue();
        // index always points into stage p; it comes from the next stored on the chosen node of
        // stage p-1.
        for(int p=1;p<dimension -1;p++) //最后一阶段单独处理了，因为它永远1个点。为0
        {
            result[p]=FG[p][index].getValue();
            index=FG[p][index].getNext();
        }
        //把最后一个点单独赋值
        result[dimension -1]=FG[dimension -1][0].getValue();
        System.out.println();
        setBestSolution();
    }
    @Override
    public void setBestSolution() {
        // Appends rather than replaces, so each call adds one entry.
        super.solutionBest.getSolution().add(individual);
    }

    public DPNode[][] getFG() {
        return FG;
    }
    public void setFG(DPNode[][] fG) {
        FG = fG;
    }
    public int getModel() {
        return Model;
    }
    public void setModel(int model) {
        Model = model;
    }
    /**
     * getNUMBER and setNUMBER read and write the same field as getDimension and setDimension.
     */
    public int getNUMBER() {
        return dimension;
    }
    public void setNUMBER(int nUMBER) {
        this.dimension = nUMBER;
    }
    public double getStep() {
        return step;
    }
    public void setStep(double step) {
        this.step = step;
    }
    public int getCOUNT() {
        return COUNT;
    }
    public void setCOUNT(int cOUNT) {
        COUNT = cOUNT;
    }
    public double[] getResult() {
        return result;
    }
    public void setResult(double[] result) {
        this.result = result;
    }
    public double[][] getDspace() {
        return dspace;
    }
    public void setDspace(double[][] dspace) {
        this.dspace = dspace;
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
    public int getDimension() {
        return dimension;
    }
    public void setDimension(int dimension) {
        this.dimension = dimension;
    }
}//类结束
