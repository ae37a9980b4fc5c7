/*
 * Evaluates hand-built trees against tiny data sets written to a temporary folder and checks how
 * each problem scores them: pixel errors and hits for segmentation, per-class sample counts for
 * shape classification, and which trees the picking problem adds to its buffer. It also runs
 * Evolve on an empty folder to see the missing data reported through fatal. evaluated runs one
 * evaluation and returns the same individual so calls can be chained.
 */
package ac.essex.gp.problems;

import static ac.essex.gp.TestData.more;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ac.essex.gp.Evolve;
import ac.essex.gp.Recorder;
import ac.essex.gp.TestData;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.imaging.Blue;
import ac.essex.gp.nodes.imaging.Green;
import ac.essex.gp.nodes.imaging.Red;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.picking.ClassifierPickingProblem2;
import ac.essex.gp.util.ClassResults;
import ac.essex.gp.util.DataStack;

class ProblemsTest {

    @TempDir
    File folder;

    private static Individual evaluated(Problem problem, Individual individual) {
        problem.evaluate(individual, new DataStack());
        return individual;
    }

    @Test
    void segmentationCountsPixelsAndDrawsTheSegmentation() throws Exception {
        TestData.writePair(folder, "a", 0xFFFFFF, 0xFFFFFF);
        JasmineSegmentationProblem problem = new JasmineSegmentationProblem(folder);
        problem.initialise(new GPParams());

        // Red > 128 is true on the white square and false on the green background, matching the
        // mask at all 64 pixels: 0 errors, 64 hits.
        Individual square = evaluated(problem, new Individual(more(new Red(), 128)));
        assertEquals(0.0, square.getKozaFitness());
        assertEquals(64, square.getHits());
        // Green is over 50 everywhere: the 48 background pixels are wrong
        Individual everything = evaluated(problem, new Individual(more(new Green(), 50)));
        assertEquals(48.0, everything.getKozaFitness());
        // Errors and hits together cover the 64 pixels: the 16 square pixels are right.
        assertEquals(16, everything.getHits());

        // White marks pixels where the tree is true and black where it is false; masking with
        // 0xFFFFFF drops alpha so only colour is compared.
        BufferedImage image = (BufferedImage) problem.describe(square, new DataStack(), 0);
        assertEquals(0xFFFFFF, image.getRGB(2, 5) & 0xFFFFFF);
        assertEquals(0, image.getRGB(1, 5) & 0xFFFFFF);
        assertEquals(0, image.getRGB(6, 2) & 0xFFFFFF);
    }

    @Test
    void shapeClassificationCountsSamplesPerClass() throws Exception {
        int white = 0xFFFFFF, black = 0;
        new File(folder, "a").mkdir();
        new File(folder, "b").mkdir();
        // Each folder name is a class and each image in it one sample.
        TestData.write(new File(folder, "a/1.png"), new int[][] {{white, white}, {white, white}});
        // With Red > 128, a/1 is all TRUE and a/2 three quarters TRUE, both right for the first
        // class; b/2, all TRUE, is wrong.
        TestData.write(new File(folder, "a/2.png"), new int[][] {{white, white}, {white, black}});
        // Exactly half TRUE is not more than half: the second class, rightly
        TestData.write(new File(folder, "b/1.png"), new int[][] {{white, white}, {black, black}});
        TestData.write(new File(folder, "b/2.png"), new int[][] {{white, white}, {white, white}});
        ShapeClassificationProblem problem = new ShapeClassificationProblem(folder);
        problem.initialise(new GPParams());

        Individual individual = new Individual(more(new Red(), 128));
        ClassResults results = (ClassResults) problem.describe(individual, new DataStack(), 0);
        assertEquals("a", results.classes.get(0).name);
        assertEquals(List.of(2, 2, 2, 1), List.of(results.classes.get(0).total, results.classes.get(0).correct,
                results.classes.get(1).total, results.classes.get(1).correct));
        evaluated(problem, individual);
        // One wrong sample of four: 1 error, 3 hits.
        assertEquals(1.0, individual.getKozaFitness());
        assertEquals(3, individual.getHits());
    }

    @Test
    void pickingAddsClassifiersThatLowerTheCommitteesErrors() throws Exception {
        // The square's left half is red and its right half blue
        TestData.writePair(folder, "a", 0xFF0000, 0x0000FF);
        ClassifierPickingProblem2 problem = new ClassifierPickingProblem2(folder);
        problem.initialise(new GPParams());

        // The first tree evaluated is written to the buffer; Red > 128 finds only the square's red
        // left half.
        String red = evaluated(problem, new Individual(more(new Red(), 128))).toJava();
        assertEquals(red + "\n", problem.buffer.toString());
        Individual blue = evaluated(problem, new Individual(more(new Blue(), 128)));
        // Blue > 128 alone misses the red left half, so the 0 is the committee's errors with both
        // trees together.
        assertEquals(0.0, blue.getKozaFitness());
        assertEquals(red + "\n" + blue.toJava() + "\n", problem.buffer.toString());
        // No fewer errors than the committee's 0: not picked
        evaluated(problem, new Individual(more(new Red(), 128)));
        // Still two lines: the repeated red tree was not added.
        assertEquals(2, problem.buffer.toString().split("\n").length);
    }

    @Test
    void folderWithoutDataIsReportedAndEndsTheRun() {
        Recorder recorder = new Recorder();
        // The folder holds no images, so fatal is the only event raised, not even start.
        new Evolve(new JasmineSegmentationProblem(folder), recorder).run();
        assertEquals(List.of("fatal: No training images (NAME.png with NAME.mask.png) in " + folder), recorder.events);
    }

}
