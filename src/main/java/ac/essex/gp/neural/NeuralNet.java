package ac.essex.gp.neural;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A feed-forward net with one hidden layer, updated after every training pair.
 */
public class NeuralNet {

public static void main(String[] args) {
	
	Vector<TrainingData> trainingSet = new Vector<TrainingData>(10);
	trainingSet.add(new TrainingData(new double[] {0, 1}, new double[] {0}));
	trainingSet.add(new TrainingData(new double[] {1, 0}, new double[] {0}));
	trainingSet.add(new TrainingData(new double[] {1, 1}, new double[] {1}));

	// Layer sizes must not exceed the lengths of each pair's input and output arrays, which are
	// indexed by neuron position.
	new NeuralNet(2, 2, 1).trainNetwork(trainingSet);
	
}
	
	
	// Hidden and output layers, in order from input to output
	public ArrayList<NeuronLayer> layers;	
	/**
	 * Kept out of layers: its outputs are set from the data and never computed, and its free
	 * parameters are never updated.
	 */
	NeuronLayer inputLayer;
	NeuronLayer outputLayer;
	double learningRate = 1.0; // normally 0..1, how 'rapidly' the learning takes place
	
	/** Constructs the neural network by creating the layers and
	 * connecting their neurons
	 * @param numOfInputNeurons
	 * @param numOfHiddenNeurons
	 * @param numOfOutputNeurons
	 */
	public NeuralNet(int numOfInputNeurons, int numOfHiddenNeurons, int numOfOutputNeurons) {		
		layers = new ArrayList<NeuronLayer>(3);
		
		//Instantiate the desired neural layers
		inputLayer = new NeuronLayer(numOfInputNeurons);
		
		// A single hidden layer, linked both ways to its neighbours
		NeuronLayer prevLayer = inputLayer;
		// A bound of 1 gives exactly one hidden layer; raising it chains more hidden layers of the
		// same size through left and right.
		for (int layerCounter = 0; layerCounter < 1; layerCounter++) {
			NeuronLayer currentLayer = new NeuronLayer(numOfHiddenNeurons);
			layers.add(currentLayer);
			prevLayer.right = currentLayer;
			currentLayer.left = prevLayer;
			prevLayer = currentLayer;
		}
		
		outputLayer = new NeuronLayer(numOfOutputNeurons);	
		outputLayer.left = prevLayer;
		prevLayer.right = outputLayer;
		
		layers.add(outputLayer);
		
		// Called only after every right link is set, since connectNeurons walks right from the
		// input layer.
		inputLayer.connectNeurons();
		System.out.println("Created NET");
		
	}
	
	// ----------------------------------------------------------------------------------
	// Training epoch
	// ----------------------------------------------------------------------------------
	
	    public void trainNetwork(Vector<TrainingData> pairs) {
	    	int i;

	    	// 1000 epochs over the pairs in order; weights change after each pair, not once per
	    	// epoch.
	    	for (i = 0; i < 1000; i++) {
	            int k;
	            double errorsum = 0;
	            for (k = 0; k < pairs.size(); k++) {
	                errorsum += trainNetwork(pairs.elementAt(k));
	                // Prints only the first output neuron.
	                System.out.println("#" +k+ " "+ outputLayer.neurons[0].output);
	            }
	            System.out.println(i + ": " + errorsum);
	        }

	    }
	


	public double trainNetwork(TrainingData pair) {
		
		// Feed the input layer...
		for (int neuronIndex = 0; neuronIndex < inputLayer.neurons.length; neuronIndex++) {
			inputLayer.neurons[neuronIndex].output = pair.inputs[neuronIndex];
		}
		
		
		// ------------------------------------------------------------------------------------
		// Calculate Output
		// ------------------------------------------------------------------------------------
		
		// Forward Propogation: for every neuron, find the weighted sum of the output values
		// of the previous layer and apply the sigmoid function (updateOutput())
		// o1 = f1(w1 * i1 + w2 * i2 + b1)
		// o2 = f1(w3 * i1 + w4 * i2 + b2)
		
		for (NeuronLayer layer : layers) {
			// Layers run in order, so each one reads outputs already computed for this pair by the
			// layer before.
			for (Neuron n : layer.neurons) {
				n.updateOutput();
			}			
		}
		
		// ------------------------------------------------------------------------------------
		// Calculate Error Rate
		// ------------------------------------------------------------------------------------		
		
		
		double totalError = 0;
		// Update the delta 
		for (int neuronIndex = 0; neuronIndex < outputLayer.neurons.length; neuronIndex++) {
			Neuron n = outputLayer.neurons[neuronIndex];
			// Target minus output, e.g. target 1 and output 0.731 give 0.269; the absolute value
			// keeps signs from cancelling in the sum.
			double dif = (pair.outputs[neuronIndex] - n.getOutputValue());
			n.setDeltaValue(dif);
			totalError += Math.abs(dif);
		}
		
		// ------------------------------------------------------------------------------------
		// Reverse propagation -- updating free params
		// ------------------------------------------------------------------------------------		
		
			
		for (int layerIndex = layers.size() - 2; layerIndex >= 0; layerIndex--) {
			// Starts below the output layer and walks backward, so each layer reads deltas the
			// next layer already holds for this pair.
			for (Neuron n : layers.get(layerIndex).neurons) {
				double error = 0.0;
				for (Connection conn : n.forwardConnections) {
					error += conn.to.deltaValue * conn.weight;					
				}
				n.setDeltaValue(error * n.output * (1 - n.output));
			}			
		}

		
		// ------------------------------------------------------------------------------------
		// Update free params
		// ------------------------------------------------------------------------------------	
		// The free parameters are the weights and biases, adjusted by each neuron's delta value
		
		for (NeuronLayer o : layers) {
			// Runs only after every delta is set, so back propagation above used the weights from
			// before this pair.
			for (Neuron n : o.neurons) {
				n.updateFreeParams();				
			}
			
		}


		// Sum of the absolute output errors for this training pair
		return totalError;

	}

}
