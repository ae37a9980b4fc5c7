package ac.essex.gp.markov;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Viterbi algorithm over a Hidden Markov Model: finds the most probable sequence of
 * hidden states for a sequence of observations, along with the total probability
 * of the observations.
 *
 */
public class ViterbiAlgorithm {

	
	public static void main(String args[]) {
		
		ObservedState dry    = new ObservedState(0, "Dry");
		ObservedState dryish = new ObservedState(1, "Dryish");
		ObservedState damp   = new ObservedState(2, "Damp");
		ObservedState soggy  = new ObservedState(3, "Soggy");

		// 4 observable states
		Vector<ObservedState> observedStates = new Vector<ObservedState>(10);
		observedStates.add(dry);
		observedStates.add(dryish);
		observedStates.add(damp);
		observedStates.add(soggy);
		
		HiddenState sun    = new HiddenState(0, "Sun");
		HiddenState cloudy = new HiddenState(1, "Cloudy");
		HiddenState rainy  = new HiddenState(2, "Rainy");

		// 3 hidden states
		Vector<HiddenState> hiddenStates = new Vector<HiddenState>(10);
		hiddenStates.add(sun);
		hiddenStates.add(cloudy);
		hiddenStates.add(rainy);
		
		// There are 3 possible PiVector results: {0, 1, 2}		
		PiVector pi = new PiVector(hiddenStates);
		pi.setProbability(sun, 0.63);
		pi.setProbability(cloudy, 0.17);
		pi.setProbability(rainy, 0.20);
		
		
		// {0,1,2}
		// {0,1,2}
		// = 9 possible results
		StateTransitionMatrix a = new StateTransitionMatrix(hiddenStates);
		a.setProbability(sun, sun, 0.50);
		a.setProbability(sun, cloudy, 0.25);
		a.setProbability(sun, rainy, 0.25);
		
		a.setProbability(cloudy, sun, 0.375);
		a.setProbability(cloudy, cloudy, 0.125);
		a.setProbability(cloudy, rainy, 0.375);
				
		a.setProbability(rainy, sun, 0.125);
		a.setProbability(rainy, cloudy, 0.625);
		a.setProbability(rainy, rainy, 0.375);

		// --- Confusion matrix ---//		
		ConfusionMatrix b = new ConfusionMatrix(hiddenStates, observedStates);
		b.setProbability(sun, dry, 0.60);   // Most likely under Sun
		b.setProbability(sun, dryish, 0.20);
		b.setProbability(sun, damp, 0.15);
		b.setProbability(sun, soggy, 0.05); // Least likely under Sun
		
		b.setProbability(cloudy, dry, 0.25);   // Equally likely in a cloudy state
		b.setProbability(cloudy, dryish, 0.25);
		b.setProbability(cloudy, damp, 0.25);
		b.setProbability(cloudy, soggy, 0.25);
		
		b.setProbability(rainy, dry, 0.05);    // Least likely under a rainy state
		b.setProbability(rainy, dryish, 0.10);
		b.setProbability(rainy, damp, 0.35);
		b.setProbability(rainy, soggy, 0.50);  // Most likely during a rainy state
		
		// Construct the model
		HiddenMarkovModel markovModel = new HiddenMarkovModel(hiddenStates, observedStates, pi, a, b);
		
		Vector dObservations = new Vector(10);
		dObservations.add(soggy);
		dObservations.add(damp);
		dObservations.add(dry);
		
		ViterbiPath t = new ViterbiAlgorithm().forward_viterbi(dObservations, markovModel);
		
		System.out.println("Done>");
		System.out.println("t.totalProbability: " + t.totalProbability);
		System.out.println("t.viterbiPathProbabililty: "+ t.viterbiPathProbabililty);
		System.out.print("t.path: ");
		
		for (int i = 0; i < t.path.size(); i++) {
			System.out.print(t.path.elementAt(i) +" > ");
		}
		
	}	
	
	
	
	public ViterbiPath forward_viterbi(Vector<ObservedState> observables, HiddenMarkovModel model) {
		
		return forward_viterbi(observables, model.hiddenStates, model.initialProbabilities, 
				  model.stateTransitionMatrix, model.confusionMatrix);
		
	}
	
	
	/** Find the most likely sequence of hidden states given the observations 
	 * 
	 */
	public ViterbiPath forward_viterbi(
			Vector<ObservedState> observations, 
			Vector<HiddenState> hiddenStates, 
			PiVector pi, 
			StateTransitionMatrix a, 
			ConfusionMatrix b) 
	{
			
			// Best path found so far ending in each hidden state
			Hashtable<HiddenState, ViterbiPath> VP = new Hashtable<HiddenState , ViterbiPath>();
			// This empty table is replaced before it is read; with no observations it is never
			// read at all.
			Hashtable<HiddenState, ViterbiPath> VPprev = new Hashtable<HiddenState, ViterbiPath>();			

			for (HiddenState s : hiddenStates) {

				// Start each path with the initial probability of its state
				double stateProbability = pi.getProbability(s);

				Vector<HiddenState> stateVector = new Vector<HiddenState>();
				stateVector.add(s);
				// Each seed path holds only its own state, with both probabilities set to pi, e.g.
				// Sun starts at 0.63.
				VP.put(s, new ViterbiPath(stateProbability, stateVector, stateProbability));

			}			


			for (ObservedState yObservation : observations) { 

				// The previous column stays read-only for this step while a fresh table is built,
				// so no update sees values from the same step.
				VPprev = VP;
				VP = new Hashtable<HiddenState , ViterbiPath>();

				for (HiddenState s : hiddenStates) {					

					// The sum over all predecessors, e.g. for Sun after Soggy: 0.63*0.50*0.05 +
					// 0.17*0.375*0.25 + 0.20*0.125*0.50 = 0.0441875.
					double stateInitialProbability = 0.0d;
					// Stays null only with a 0.0 best probability, and the strict > below never
					// picks such a predecessor, so a null path is never cloned.
					Vector<HiddenState> stateVector = null;
					double stateViterbiProbability = 0.0d; 					

					for (HiddenState sprime : hiddenStates) { 

						// Transition probability * confusion matrix to get new state
						ViterbiPath sPrimeResult = VPprev.get(sprime);

						double transitionProbability = sPrimeResult.totalProbability * a.getProbability(sprime, s) * b.getProbability(sprime, yObservation);
						

						stateInitialProbability += transitionProbability;	

						double viterbiProbability = sPrimeResult.viterbiPathProbabililty * a.getProbability(sprime, s) * b.getProbability(sprime, yObservation);
						// Strict comparison keeps the first predecessor in hiddenStates order on
						// ties; for Sun after Soggy, Cloudy wins with 0.0159375.
						if (viterbiProbability > stateViterbiProbability) {
							// Cloned so each state owns its path; appending to the predecessor's
							// vector would change every other path built from it.
							stateVector = (Vector<HiddenState>)sPrimeResult.path.clone();
							stateVector.add(s);
							stateViterbiProbability = viterbiProbability;
						}

					}					

					VP.put(s, new ViterbiPath(stateInitialProbability, stateVector, stateViterbiProbability));

				}

			}

			// Each path holds one state more than there are observations, e.g. 3 observations give
			// 4 states.
			double finalProbability = 0.0d;
			double finalViterbi = 0.0d;
				Vector<HiddenState> finalStates = null;

				// Sum the totals and pick the most probable path over all end states
				for (HiddenState s : hiddenStates) {
					ViterbiPath t = VP.get(s);
					finalProbability += t.totalProbability;

					if (t.viterbiPathProbabililty > finalViterbi) {
						finalStates = t.path;
						finalViterbi = t.viterbiPathProbabililty;

					}
				}
				
				
			// finalStates is null if every end state scored 0.0; with no observations the result
			// is the best seed path and the sum of pi.
			return new ViterbiPath(finalProbability, finalStates, finalViterbi);
		
	}

	
	/**
	 * Per hidden state: the summed probability of reaching it, the best path ending in it, and
	 * that path's probability.
	 */
	private class ViterbiPath {
		
		protected double totalProbability;
		protected double viterbiPathProbabililty;
		protected Vector<HiddenState> path;
		
		public ViterbiPath(double totalProbability, Vector<HiddenState> path, double viterbiPathProbabililty) {
			this.totalProbability = totalProbability;
			this.path = path;
			this.viterbiPathProbabililty = viterbiPathProbabililty;
		}
		
	}
	
}

// viterbi uses the entire path adn not just the last one, 
// calculates the path, not necessarily the accumulative probability
