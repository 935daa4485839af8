/*
 * Individual builder bound to a problem through its base class.
 */
package com.vallevan.algorithm.common.optimization.comment.template.indiconstruct;

import com.vallevan.algorithm.common.optimization.comment.IndividualConstruct;
import com.vallevan.algorithm.common.population.Individual;
import com.vallevan.algorithm.common.population.Population;
import com.vallevan.algorithm.common.problem.Problem;

public class POAIndividualCons extends IndividualConstruct {
    public POAIndividualCons(Problem problem) {
        super(problem);
    }

    @Override
    public Individual updateIndividual(Population population, Individual individual) {
        // Returns null for any population and individual, so callers get no new individual from
        // this builder.
        return null;
    }
}
