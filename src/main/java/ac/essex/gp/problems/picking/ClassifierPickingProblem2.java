/*
 * Extends segmentation so that each pixel's answer is the committee's OR the tree's, with one
 * committee mask per image. evaluate first scores an individual through that OR. If it beats the
 * committee, evaluate writes the combined marks into the committee masks, lowers committeeErrors
 * and records the code. Later individuals are judged against the larger committee, so it only ever
 * grows.
 */
package ac.essex.gp.problems.picking;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GraphicalInterface;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.JasmineSegmentationProblem;
import ac.essex.gp.training.segmentation.TrainingImage;
import ac.essex.gp.util.DataStack;

/**
 * Segmentation by a committee of classifiers, picked one at a time: a pixel is foreground when
 * any picked classifier, or the individual being evaluated, marks it. An individual that makes
 * fewer errors than the committee alone joins it, and its code is appended to buffer.
 */
public class ClassifierPickingProblem2 extends JasmineSegmentationProblem {

    /** The picked classifiers' code, one a line */
    public StringBuffer buffer = new StringBuffer();
    /** Per training image, indexed [x][y]: the pixels the committee marks */
    protected Vector<boolean[][]> committee = new Vector<boolean[][]>(10);
    /** The committee's errors: before any pick, every foreground pixel */
    protected int committeeErrors;

    public ClassifierPickingProblem2(File folder) {
        super(folder);
    }

    public String getName() {
        return "Classifier Picking";
    }

    public void initialise(GPParams params) throws IOException {
        // Loads images and masks first, since the committee masks take their sizes.
        super.initialise(params);
        for (TrainingImage t : trainingData) {
            // New boolean arrays start all false, so the empty committee marks nothing.
            committee.add(new boolean[t.image.getWidth()][t.image.getHeight()]);
            for (boolean[] column : t.mask) {
                for (boolean foreground : column) if (foreground) committeeErrors++;
            }
        }
    }

    protected boolean marks(Individual individual, DataStack data, int index) {
        return committee.elementAt(index)[data.x][data.y] || super.marks(individual, data, index);
    }

    public void evaluate(Individual individual, DataStack data) {
        super.evaluate(individual, data);
        // Example: with 500 foreground pixels the threshold starts at 500; an individual with 420
        // errors joins, and 420 becomes the new threshold.
        if (individual.getKozaFitness() < committeeErrors) {
            for (int i = 0; i < trainingData.size(); i++) {
                data.image = trainingData.elementAt(i).image;
                boolean[][] marked = committee.elementAt(i);
                for (data.x = 0; data.x < marked.length; data.x++) {
                    // marks() reads the old committee cell before it is overwritten, so each cell
                    // becomes old committee OR individual; x runs outside here because marked is
                    // indexed [x][y].
                    for (data.y = 0; data.y < marked[0].length; data.y++) marked[data.x][data.y] = marks(individual, data, i);
                }
            }
            committeeErrors = (int) individual.getKozaFitness();
            buffer.append(individual.toJava()).append('\n');
        }
    }

    public static void main(String[] args) {
        new Evolve(new ClassifierPickingProblem2(new File(args.length > 0 ? args[0] : "data/segmentation")), new GraphicalInterface()).run();
    }

}
