/*
 * Scores a tree by running it once per pixel of every training image and comparing its TRUE/FALSE
 * answer with that image's mask. initialise pairs each image with its mask and registers the
 * imaging nodes. evaluate and describe both walk the pixels by setting data.image, data.y and
 * data.x, which the tree reads. Both go through marks(), the one place a subclass changes how a
 * pixel is judged.
 */
package ac.essex.gp.problems;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GraphicalInterface;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.training.segmentation.TrainingImage;
import ac.essex.gp.util.DataStack;

/**
 * Pixel segmentation: a tree marks each pixel TRUE for the foreground (the flowers), FALSE for
 * the rest. The data is a folder of NAME.png images, each with NAME.mask.png, white where the
 * foreground is.
 */
public class JasmineSegmentationProblem extends Problem {

    /**
     * Filled in file-name order, so an index names the same image in every call.
     */
    public Vector<TrainingImage> trainingData = new Vector<TrainingImage>(10);
    protected File folder;

    public JasmineSegmentationProblem(File folder) {
        this.folder = folder;
    }

    public String getName() {
        return "Jasmine Segmentation";
    }

    public void initialise(GPParams params) throws IOException {
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or not a directory.
        if (files == null) throw new IOException("No such folder: " + folder);
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            // Masks end in .png too, so they are skipped here and found through their image
            // instead.
            if (name.endsWith(".png") && !name.endsWith(".mask.png")) {
                // Cutting the 4 characters of ".png" turns leaves.png into leaves.mask.png.
                File mask = new File(folder, name.substring(0, name.length() - 4) + ".mask.png");
                if (!mask.isFile()) throw new IOException(name + " has no mask " + mask.getName() + " in " + folder);
                trainingData.add(new TrainingImage(file, mask));
            }
        }
        if (trainingData.isEmpty()) throw new IOException("No training images (NAME.png with NAME.mask.png) in " + folder);
        registerImagingNodes(params);
    }

    /**
     * Whether the pixel (data.x, data.y) of training image index is marked as foreground.
     */
    protected boolean marks(Individual individual, DataStack data, int index) {
        // Only an exact 1.0 counts as TRUE; index is unused here but lets a subclass look up
        // per-image data.
        return individual.tree.execute(data) == 1.0;
    }

    /**
     * Errors are the pixels marked wrongly over all training images, hits those marked rightly.
     */
    public void evaluate(Individual individual, DataStack data) {
        int errors = 0, hits = 0;
        for (int i = 0; i < trainingData.size(); i++) {
            TrainingImage t = trainingData.elementAt(i);
            data.image = t.image;
            // Rows outside, columns inside; errors plus hits always equal the pixel count of all
            // images, e.g. 20000 for two 100x100 images.
            for (data.y = 0; data.y < t.image.getHeight(); data.y++) {
                for (data.x = 0; data.x < t.image.getWidth(); data.x++) {
                    if (marks(individual, data, i) == t.mask[data.x][data.y]) hits++;
                    else errors++;
                }
            }
        }
        individual.setKozaFitness(errors);
        individual.setHits(hits);
    }

    /**
     * Training image index segmented: the pixels marked as foreground white, the rest black.
     */
    public Object describe(Individual individual, DataStack data, int index) {
        TrainingImage t = trainingData.elementAt(index);
        // A new TYPE_INT_RGB image starts black, so only the marked pixels are written.
        BufferedImage result = new BufferedImage(t.image.getWidth(), t.image.getHeight(), BufferedImage.TYPE_INT_RGB);
        data.image = t.image;
        for (data.y = 0; data.y < t.image.getHeight(); data.y++) {
            for (data.x = 0; data.x < t.image.getWidth(); data.x++) {
                if (marks(individual, data, index)) result.setRGB(data.x, data.y, 0xFFFFFF);
            }
        }
        return result;
    }

    public static void main(String[] args) {
        new Evolve(new JasmineSegmentationProblem(new File(args.length > 0 ? args[0] : "data/segmentation")), new GraphicalInterface()).run();
    }

}
