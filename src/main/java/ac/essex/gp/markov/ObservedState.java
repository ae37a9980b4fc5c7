package ac.essex.gp.markov;

/**
 * A state in a Hidden Markov Model that is directly observable (by a human)
 * 
 */
public class ObservedState  {
	
	/**
	 * Used directly as an array index in ConfusionMatrix, so ids must run from 0 without gaps.
	 */
	protected int id;
	protected String name;
	
	public ObservedState (int id, String name) {
		this.id = id;
		this.name = name;
	}

}
