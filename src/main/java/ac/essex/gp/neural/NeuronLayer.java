package ac.essex.gp.neural;

public class NeuronLayer {

	/** Neurons associated with this layer */
	protected Neuron[] neurons;
	
	/** A reference to the previous layer, if any */
	protected NeuronLayer left = null;
	/** A reference to the next layer, if any */
	protected NeuronLayer right = null;
	
	/** The size of this neuron layer (i.e. how many neurons it has) */
	protected int size;
	
	public NeuronLayer(int numOfNeurons) {

		// Fixed at construction and also used as each neuron's connection capacity hint.
		this.size = numOfNeurons;
		// Generate a new Neural array of the maximum length
		neurons = new Neuron[numOfNeurons];
		for (int n = 0; n < numOfNeurons; n++) {
			neurons[n] = new Neuron(this);
		}
		
	}
	
	/** Connects every neuron in this layer to every neuron in the next layer, then recurses forward */
	public void connectNeurons() {
		// Recursion stops at the layer with no right neighbour; calling this twice adds every
		// connection a second time.
		if (right != null) {
			for (Neuron from : this.neurons) {
				for (Neuron to : right.neurons) {				
					from.connectTo(to);
				}			
			}
			right.connectNeurons();
		}
	}
	
	

}
