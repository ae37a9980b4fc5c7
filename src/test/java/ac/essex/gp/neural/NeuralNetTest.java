/*
 * Trains a 2-2-1 NeuralNet on three input pairs, then runs each forward pass by hand and checks
 * that every output lies within 0.1 of its target.
 */
package ac.essex.gp.neural;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class NeuralNetTest {

    @Test
    void trainingLearnsMainsThreePairs() {
        Vector<TrainingData> pairs = new Vector<TrainingData>();
        pairs.add(new TrainingData(new double[] {0, 1}, new double[] {0}));
        pairs.add(new TrainingData(new double[] {1, 0}, new double[] {0}));
        pairs.add(new TrainingData(new double[] {1, 1}, new double[] {1}));
        NeuralNet net = new NeuralNet(2, 2, 1);
        net.trainNetwork(pairs);

        for (TrainingData pair : pairs) {
            for (int i = 0; i < 2; i++) net.inputLayer.neurons[i].output = pair.inputs[i];
            // Layers are updated in the order of net.layers, so each neuron reads outputs the
            // layer before has just refreshed.
            for (NeuronLayer layer : net.layers) {
                for (Neuron n : layer.neurons) n.updateOutput();
            }
            assertEquals(pair.outputs[0], net.outputLayer.neurons[0].output, 0.1);
        }
    }

}
