/*
 * Population update step bound to a problem through its base class.
 */
package com.vallevan.algorithm.common.optimization.comment.template.popupdate;

import com.vallevan.algorithm.common.optimization.comment.PopulationUpdate;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

public class PSOPopulationUpdate extends PopulationUpdate {

    public PSOPopulationUpdate(Problem problem) {
        super(problem);
    }

    @Override
    public Population updatePopulation(Population population) {
        // Returns null for any population, so callers receive no updated population from this
        // step.
        return null;
    }
}
