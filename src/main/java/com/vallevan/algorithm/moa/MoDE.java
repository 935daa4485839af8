/*
 * Multi-objective differential evolution that so far adds nothing to DE: the constructor and the
 * archive update both pass straight to the parent class.
 */
package com.vallevan.algorithm.moa;

import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;
import com.vallevan.algorithm.soa.DE;

/**
 * 多目标差分进化算法
 *
 */
public class MoDE extends DE {
    public MoDE(Problem problem)
    {
        super(problem);
    }
    @Override
    public Population updateArchive() {

        return super.updateArchive();
    }
}
