/*
 * Implements the GPInterface callbacks by appending one string per event to events, so tests can
 * compare the sequence a run produced. currentGeneration and bestIndividual are inherited
 * GPInterface state that the run sets.
 */
package ac.essex.gp;

import java.util.Vector;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPInterface;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;

/**
 * Notes the events of a run, and the errors of each new best individual.
 */
public class Recorder extends GPInterface {

    public Vector<String> events = new Vector<String>();
    public Vector<Double> bestErrors = new Vector<Double>();

    public void onStartEvolution(Evolve e, Problem p) {
        events.add("start");
    }

    public void onGenerationStart() {
        events.add("generation " + currentGeneration);
    }

    public void onGoodIndividual(Individual individual) {
        // Labels the event by identity: it reads good only when bestIndividual is this same
        // object; the error is recorded either way.
        events.add(bestIndividual == individual ? "good" : "good, but not the best");
        bestErrors.add(individual.getKozaFitness());
    }

    public void onGenerationEnd() {
        events.add("end " + currentGeneration);
    }

    public void onEndEvolution(GPParams params) {
        events.add("done");
    }

    public void onStopped() {
        events.add("stopped");
    }

    public void fatal(String message) {
        events.add("fatal: " + message);
    }

}
