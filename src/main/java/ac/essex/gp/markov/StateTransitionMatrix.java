/*
 * Stores the probability of moving between each pair of hidden states in a square table sized from
 * the given state list and indexed by state id.
 */
package ac.essex.gp.markov;

import java.util.Vector;

public class StateTransitionMatrix {

	protected double[][] probabilities;
	
	public StateTransitionMatrix(Vector<HiddenState> states) {
		probabilities = new double[states.size()][states.size()];
	}
	
	public void setProbability(HiddenState fromState, HiddenState toState, double probability) {
		probabilities[fromState.id][toState.id] = probability;
	} 
	
	public double getProbability(HiddenState fromState, HiddenState toState) {
		return probabilities[fromState.id][toState.id];
	}

}
