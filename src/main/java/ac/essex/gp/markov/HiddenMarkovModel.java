/*
 * Groups the hidden and observed state lists with the initial, transition and confusion
 * probability tables into one model; the constructor keeps the given references, and
 * ViterbiAlgorithm reads these fields directly.
 */
package ac.essex.gp.markov;

import java.util.Vector;

/**
 * A Markov model representation whose states are inferred from the observed input
 * 
 */
public class HiddenMarkovModel {

	protected Vector<HiddenState> hiddenStates;
	protected Vector<ObservedState> observedStates;
	
	/**
	 * Each table is indexed by state id, so ids must run from zero to one below the size of the
	 * state lists.
	 */
	protected PiVector initialProbabilities;
	protected StateTransitionMatrix stateTransitionMatrix;
	protected ConfusionMatrix confusionMatrix;
	
	public HiddenMarkovModel(	Vector<HiddenState> hiddenStates,
								Vector<ObservedState> observedStates,
								PiVector initialProbabilities,
								StateTransitionMatrix stateTransitionMatrix,
								ConfusionMatrix confusionMatrix ) {
		
		this.hiddenStates = hiddenStates;
		this.observedStates = observedStates;
		this.initialProbabilities = initialProbabilities;
		this.stateTransitionMatrix = stateTransitionMatrix;
		this.confusionMatrix = confusionMatrix;
		
	}

}
