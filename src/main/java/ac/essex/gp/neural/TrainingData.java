/*
 * Holds one input/output pair; the arrays are kept as passed, so changing them later changes the
 * pair.
 */
package ac.essex.gp.neural;

/**
 * One training pair: the values fed to the input neurons and the outputs wanted from the
 * output neurons, both indexed by neuron position
 */
public class TrainingData {

	protected double[] inputs;
	protected double[] outputs;

	public TrainingData(double[] inputs, double[] outputs) {
		this.inputs = inputs;
		this.outputs = outputs;
	}

}
