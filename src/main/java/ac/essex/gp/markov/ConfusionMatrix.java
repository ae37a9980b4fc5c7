package ac.essex.gp.markov;

import java.util.Vector;

/** A Nh byNo matrix of the probability of observing the 
 * j-th available state
 * given that we are in the i-th state 
 */
public class ConfusionMatrix {
	
	/**
	 * Row index is a hidden state's id and column an observed state's id; both must lie in
	 * 0..size-1 of the vectors passed to the constructor.
	 */
	protected double[][] probabilities;

	/** Initialiser taking a set of NH HiddenState's and NO ObservedState's 
	 * @param hiddenStates
	 * @param observedStates
	 */
	public ConfusionMatrix(Vector<HiddenState> hiddenStates, Vector<ObservedState> observedStates) {
		// Entries start at 0.0, so any pair never set reads as probability zero.
		probabilities = new double[hiddenStates.size()][observedStates.size()];
	}
	
	/**
	 * Set the probability of observing toState while in the hidden fromState
	 * 
	 * @param fromState 
	 * @param toState
	 * @param probability
	 */
	public void setProbability (HiddenState fromState, ObservedState toState, double probability) {
		probabilities[fromState.id][toState.id] = probability;
	} 
	 
	/**
	 * Get the probability of observing toState while in the hidden fromState
	 * 
	 * @param fromState
	 * @param toState
	 * @return double probability
	 */
	public double getProbability (HiddenState fromState, ObservedState toState) {
		return probabilities[fromState.id][toState.id];
	}

}
