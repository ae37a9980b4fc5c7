/*
 * Holds one weighted link between two neurons.
 */
package ac.essex.gp.neural;

import java.util.Random;

/**
 * A weighted, directional link from a neuron to a neuron of the next layer
 */
public class Connection {

	private static final Random random = new Random();

	protected Neuron from;
	protected Neuron to;
	/** Starts at a small random value in -1..1, so that the hidden neurons differ */
	double weight;

	public Connection(Neuron from, Neuron to) {
		this.from = from;
		this.to = to;
		// nextDouble() lies in [0, 1), so the weight lies in [-1, 1); a draw of 0.75 gives 0.5.
		this.weight = random.nextDouble() * 2 - 1;
	}

}
