package ac.essex.gp.markov;

import java.util.Vector;

/** An NH-sized vector of the probability that the i-th state is in the state at time t=1
 *
 */

public class PiVector {
	
	/**
	 * Indexed by hidden state id; an entry never set stays 0.0, so that state cannot start a path.
	 */
	protected double[] probabilities;

	public PiVector(Vector<HiddenState> states) {
		probabilities = new double[states.size()];
	}
	
	public void setProbability(HiddenState state, double probability) {
		probabilities[state.id] = probability;
	}
	
	public double getProbability(HiddenState state) {
		return probabilities[state.id];
	}

}
