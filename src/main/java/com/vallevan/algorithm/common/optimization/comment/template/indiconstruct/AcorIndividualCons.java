package com.vallevan.algorithm.common.optimization.comment.template.indiconstruct;

import com.vallevan.algorithm.common.optimization.comment.IndividualConstruct;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

import java.util.Random;

/**
 * Builds a new individual by sampling a Gaussian around one population member picked by a rank
 * weight.
 */
public class AcorIndividualCons extends IndividualConstruct {
    public  double paramKZCS = 1;
    public  double paramCDJSGSCS = 1;
    public static Random selectrand = new Random();
    public AcorIndividualCons(Problem problem) {
        super(problem);
    }

    @Override
    public Individual updateIndividual(Population population, Individual individual) {

        // 创建新的个体
        Individual newIndividual = new Individual(problem.getDimension());

        //获取决策变量维数
        int len = problem.getDimension();
        int size = population.getIndividuals().size();

        //初始化高斯分布权重数组
        double[] w = new double[size];
        for (int i = 0 ; i < size ; i++){
            // Rank 1 gets the largest weight; e.g. q=1 and size=10 gives about 0.0399 for rank 1.
            w[i] = GW(i + 1 , size , paramKZCS);
        }

        //权重累计值数组
        double[] wa = new double[size];
        // wa[i] sums the weights up to and including i, so wa[size-1] is their total.
        for (int i = 0;i < size ; i++){
            for (int j = 0 ; j <= i ; j++){
                wa[i] += w[j];
            }
        }
        //轮盘赌选择ID
        int selectID = 0 ;
        // The draw is scaled to the total weight, so member i is picked with probability w[i]/total.
        double draw = selectrand.nextDouble() * wa[size - 1];
        for (int i = 0 ; i < size ; i++){
            if (draw < wa[i]){
                selectID = i;
                break;
            }
        }

        //构造新解
        double[] termValue = new double[len];
        for (int i = 0 ; i < len ; i++){
            double mean = population.getIndividuals().get(selectID).getValues()[i];
            double deviation = 0;
            //计算标准差
            for (int j = 0 ; j < size ; j++){
                // The spread is the scaled mean absolute distance from the chosen member to every
                // member on this dimension.
                deviation += paramCDJSGSCS * Math.abs(population.getIndividuals().get(selectID).getValues()[i] - population.getIndividuals().get(j).getValues()[i]) / (size-1);
            }
            //构造高斯变量x
            double xmark = selectrand.nextGaussian();
            // Sample from a normal distribution with this mean and deviation.
            double x = xmark * deviation + mean;
            // The sample is clipped to this dimension's bounds.
            x = Math.min(Math.max(x, problem.getDecisionSpace().getDecisionSpaceItems()[i].getMinValue()), problem.getDecisionSpace().getDecisionSpaceItems()[i].getMaxValue());
            termValue[i] = x;
        }

        newIndividual.setValues(termValue);

        return newIndividual;
    }

    /**
     * Gaussian weight for rank l among K members; larger q flattens the weights across ranks.
     */
    public static double GW(int l , int K , double q){
        return (1 / (q * K * Math.sqrt(2 * Math.PI))) * Math.pow(Math.E , -Math.pow(l-1,2) / (2 * q * q * K * K));
    }

    /**
     * Normal density at x with the given mean and standard deviation.
     */
    public static double G(Double mean , Double deviation ,double x){
        return (1 / (deviation * Math.sqrt(2 * Math.PI))) * Math.pow(Math.E , -Math.pow(x - mean,2) / (2 * deviation * deviation ));
    }

}
