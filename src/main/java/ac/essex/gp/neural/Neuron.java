package ac.essex.gp.neural;

/**
 * A neuron container and controller
 */
import java.util.ArrayList;

/**
 * output stays 0 until updateOutput runs or the field is set directly.
 */
public class Neuron {

	/** Connections to neurons on backward layers. The neural connections are stored both ways to avoid using 
	 *  ++n and --n in the evaluation loop */
	protected ArrayList<Connection> backwardConnections;
	/** Connections to neurons on forward layers. The neural connections are stored both ways to avoid using 
	 *  ++n and --n in the evaluation loop */
	protected ArrayList<Connection> forwardConnections;
	
	double input = 0; // The weighted sum of the input values
	double output = 0; // the output
	double bias = 1; // The bias offset (=(-T) where T is the threshold
	/** Define the learning rate -- normally between 0 and 1 */
	public static final double LearningRate = 0.5;
	/** The layer this neuron is attached to */
	protected NeuronLayer layer;
	
	/** Per back-propagation algorithm, the delta value of the free parameters:
	 * the desired output minus the actual output for output neurons, or the
	 * weighted sum of the next layer's deltas times the sigmoid's slope,
	 * output * (1 - output), for hidden neurons
	 */
	double deltaValue;
	
	/**
	 * Weighted sum of errors
	 *  **UNUSED**  E_{N+j} =  ∑M_k=1E_{N+k} · w_{jk}
	 */
	double errorFactor;
	
	/**
	 * Construct a new neuron and assign it to a layer -- this is which hidden layer (or input) this is part of
	 * @param layer
	 */
	public Neuron (NeuronLayer layer) {
		// init the array to hold the neural connections
		backwardConnections = new ArrayList<Connection>(layer.size);
		// The own layer's size is only a capacity hint; the lists grow as connections are added.
		forwardConnections = new ArrayList<Connection>(layer.size);
		this.layer = layer;
	}
	
	/**
	 * Create a directional neural connection to the 'to' neuron
	 * @param to the neuron to connect to
	 */
	public void connectTo(Neuron to) {
		// One Connection object sits in both lists, so a weight change made from either end is
		// seen by the other.
		Connection fc = new Connection(this, to);
		forwardConnections.add(fc);
		to.backwardConnections.add(fc);
	}
	
	public void setOutput(double value) {
		this.output = value;
	}
	

	public double updateOutput() {
		// o1 = f1(w1 * i1 + w2 * i2 + b1)
			double value = 0.0d;
		
			// Sum the connections
			for (Connection c : backwardConnections) {
				// Reads the previous layer's outputs, which must already be updated for the
				// current pair.
				value += c.from.getOutputValue() * c.weight;
			}
			
			// run through the sigmoid function with the bias
			output = 1.0d / (1.0d + Math.exp(-(value + this.bias)));
			
			// Always between 0 and 1, e.g. a weighted sum of 0 with bias 1 gives 1/(1+e^-1) ≈
			// 0.731.
			return output;
	}
	
	
	/**
	 * Get the output value for this node
	 * @return
	 */
	public double getOutputValue() {
		return output;
	} 
	
	/**
	 * Allow the neuron to hold a delta value -- this is how closer to the correct output this is
	 * Delta is calculated as Y_(N+1) - output
	 * @param delta
	 */
	public void setDeltaValue(double delta) {
		deltaValue = delta;
	}
	
	/**
	 * Uses the delta set for the current pair, so it must follow the delta pass; input neurons
	 * never get here because they are not in layers.
	 */
	public void updateFreeParams() {
		
		// Move the bias and the incoming weights along the delta value,
		// scaled by the learning rate
		bias += LearningRate * deltaValue;
		
		// ------------------------------------------------------------------------------------
		// Calculate weight quantity
		// ------------------------------------------------------------------------------------	

		// Goes back over the neurons
		for (Connection conn : backwardConnections) {
			
			// for each backConnection - apply the learning rate * the from node's value * delta value
			conn.weight += LearningRate * conn.from.output * deltaValue;		
		}		
		
	}
	
	
	
}
