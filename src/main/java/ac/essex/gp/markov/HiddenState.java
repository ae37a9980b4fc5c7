/*
 * Holds a hidden state's array index and display name, both set once by the constructor; nothing
 * here checks that the id is in range.
 */
package ac.essex.gp.markov;

/**
 * A state in a Hidden Markov Model that cannot be observed directly, only inferred
 * from the observed states
 * 
 */
public class HiddenState  {
	
	/**
	 * Used directly as an array index in PiVector, StateTransitionMatrix and ConfusionMatrix, so
	 * ids must run from 0 without gaps.
	 */
	protected int id;
	protected String name;
	
	public HiddenState (int id, String name) {
		this.id = id;
		this.name = name;
	}

	/** A decoded path prints as its states' names. */
	public String toString() {
		return name;
	}

}
