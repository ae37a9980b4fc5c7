/*
 * Drives GraphicalInterface by calling its callbacks directly, without running Evolve, on two
 * image pairs. It checks that the window's labels and Result Viewer follow the good individual,
 * and that the File menu's Stop item sets the run's stopFlag. dispose in the finally block closes
 * the window even when an assertion fails.
 */
package ac.essex.gp.interfaces;

import static ac.essex.gp.TestData.more;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ac.essex.gp.Evolve;
import ac.essex.gp.TestData;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.imaging.Red;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.JasmineSegmentationProblem;
import ac.essex.gp.util.DataStack;

class GraphicalInterfaceTest {

    @TempDir
    File folder;

    @Test
    void windowShowsTheRunAndStopsIt() throws Exception {
        TestData.writePair(folder, "a", 0xFFFFFF, 0xFFFFFF);
        TestData.writePair(folder, "b", 0xFFFFFF, 0x006400);
        JasmineSegmentationProblem problem = new JasmineSegmentationProblem(folder);
        problem.initialise(new GPParams());
        GraphicalInterface gui = new GraphicalInterface();
        Evolve e = new Evolve(problem, gui);
        try {
            gui.onStartEvolution(e, problem);
            JMenu preview = gui.window.getJMenuBar().getMenu(3);
            assertEquals("Preview", preview.getText());
            // One item for each of the two image pairs written above.
            assertEquals(2, preview.getItemCount());

            // Red > 128 is right everywhere on pair a; on pair b the square's green right half, 8
            // pixels, reads as background, hence Errors: 8.0.
            Individual best = new Individual(more(new Red(), 128));
            problem.evaluate(best, new DataStack());
            // currentGeneration and bestIndividual are set by hand, since no run is going.
            gui.currentGeneration = 1;
            gui.onGenerationStart();
            gui.bestIndividual = best;
            gui.onGoodIndividual(best);
            gui.onGenerationEnd();
            assertEquals("Generation: 1", gui.window.generationNumber.getText());
            assertEquals("Errors: 8.0", gui.window.fitness.getText());
            assertEquals(best.toJava(), gui.window.displayIndividual.getText());
            // The Result Viewer is drawn on the event thread
            SwingUtilities.invokeAndWait(() -> { });
            assertNotNull(gui.imageWindow.image.getIcon());

            JMenu file = gui.window.getJMenuBar().getMenu(0);
            for (int i = 0; i < file.getItemCount(); i++) {
                JMenuItem item = file.getItem(i);
                // getItem returns null for separators, so those are skipped.
                if (item != null && item.getText().equals("Stop")) item.doClick();
            }
            assertTrue(e.stopFlag);
        } finally {
            gui.dispose();
        }
    }

}
