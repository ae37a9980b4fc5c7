/*
 * Abstract receiver of a run's events, with public fields that Evolve both writes and reads back:
 * it sets currentGeneration and bestIndividual, and ends the run after a generation in which
 * isIdeal was set. Subclasses supply the handlers.
 */
package ac.essex.gp.interfaces;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;

/**
 * Where Evolve reports a run: the state it sets and the events it raises, in this order:
 * onStartEvolution, then each generation onGenerationStart, onGoodIndividual for each new best
 * and onGenerationEnd; last onEndEvolution, or onStopped when stopFlag ends the run. A problem that
 * cannot be set up is reported through fatal instead.
 */
public abstract class GPInterface {

    /**
     * Counts from 1; Evolve sets it before onGenerationStart.
     */
    public int currentGeneration;
    /** The best individual so far, set before onGoodIndividual is called */
    public Individual bestIndividual;
    /** Set when an individual makes no errors */
    public boolean isIdeal;

    /**
     * Counts every evaluation of the run across generations; nothing here resets it.
     */
    protected long individualsEvaluated;

    public void incrementIndividualEvaluations() {
        individualsEvaluated++;
    }

    public long getTotalIndividualsEvaluated() {
        return individualsEvaluated;
    }

    public abstract void onStartEvolution(Evolve e, Problem p);

    public abstract void onGenerationStart();

    public abstract void onGoodIndividual(Individual individual);

    public abstract void onGenerationEnd();

    public abstract void onEndEvolution(GPParams params);

    public abstract void onStopped();

    public abstract void fatal(String message);

}
