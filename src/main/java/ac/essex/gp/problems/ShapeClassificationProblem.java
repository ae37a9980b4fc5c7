/*
 * Classifies whole sample images by a majority vote of a pixel tree: the tree runs on every pixel
 * of a sample, and the share it marks TRUE picks the class. initialise reads the two class folders
 * into samples. describe does all the work and returns ClassResults, and evaluate sums those
 * counts into errors and hits, so the two always agree.
 */
package ac.essex.gp.problems;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GraphicalInterface;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.ClassResult;
import ac.essex.gp.util.ClassResults;
import ac.essex.gp.util.DataStack;
import ac.essex.gp.util.ImageData;

/**
 * Tells two classes of shapes apart. The data is a folder with two subfolders of sample images,
 * one per class, named after it. A sample goes to the first class (by name) when the tree
 * returns TRUE on more than half of its pixels, else to the second.
 */
public class ShapeClassificationProblem extends Problem {

    protected File folder;
    protected String[] classNames = new String[2];
    /** The sample images of each class, in the order of classNames */
    protected Vector<Vector<ImageData>> samples = new Vector<Vector<ImageData>>(2);

    public ShapeClassificationProblem(File folder) {
        this.folder = folder;
    }

    public String getName() {
        return "Shape Classification";
    }

    public void initialise(GPParams params) throws IOException {
        // Only subdirectories are listed, so loose files in the folder are ignored; listFiles
        // returns null when the folder cannot be listed.
        File[] classes = folder.listFiles(File::isDirectory);
        if (classes == null) throw new IOException("No such folder: " + folder);
        if (classes.length != 2) throw new IOException("Expected two class folders in " + folder + ", found " + classes.length);
        // Sorted so the first class is the alphabetically first folder name, the same on every
        // run.
        Arrays.sort(classes);
        for (int c = 0; c < 2; c++) {
            classNames[c] = classes[c].getName();
            File[] files = classes[c].listFiles((dir, name) -> name.endsWith(".png"));
            if (files.length == 0) throw new IOException("No sample images (.png) in " + classes[c]);
            Arrays.sort(files);
            Vector<ImageData> images = new Vector<ImageData>(files.length);
            for (File file : files) images.add(new ImageData(ImageData.read(file)));
            samples.add(images);
        }
        registerImagingNodes(params);
    }

    /**
     * Errors and hits count the samples.
     */
    public void evaluate(Individual individual, DataStack data) {
        int hits = 0, total = 0;
        // describe ignores index, so 0 is passed.
        for (ClassResult result : ((ClassResults) describe(individual, data, 0)).classes) {
            hits += result.correct;
            total += result.total;
        }
        // Errors are the misclassified samples: 40 samples with 31 right give fitness 9.
        individual.setKozaFitness(total - hits);
        individual.setHits(hits);
    }

    /**
     * The ClassResults of the individual: per class, its samples and those put in it.
     */
    public Object describe(Individual individual, DataStack data, int index) {
        ClassResults results = new ClassResults();
        for (int c = 0; c < 2; c++) {
            ClassResult result = new ClassResult(classNames[c]);
            for (ImageData image : samples.elementAt(c)) {
                data.image = image;
                // The TRUE pixels of this one sample, reset per image.
                int marked = 0;
                for (data.y = 0; data.y < image.getHeight(); data.y++) {
                    for (data.x = 0; data.x < image.getWidth(); data.x++) {
                        if (individual.tree.execute(data) == 1.0) marked++;
                    }
                }
                // Strictly more than half: a 10x10 sample needs 51 marked pixels, since 50 * 2 =
                // 100 is not more than 100.
                boolean firstClass = marked * 2 > image.getWidth() * image.getHeight();
                result.total++;
                // Right when a first-class sample goes to the first class, or a second-class
                // sample to the second.
                if (firstClass == (c == 0)) result.correct++;
            }
            results.classes.add(result);
        }
        return results;
    }

    public static void main(String[] args) {
        new Evolve(new ShapeClassificationProblem(new File(args.length > 0 ? args[0] : "data/shapes")), new GraphicalInterface()).run();
    }

}
