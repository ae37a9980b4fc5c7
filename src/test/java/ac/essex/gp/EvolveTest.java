/*
 * Runs Evolve end to end on a tiny segmentation set in a temporary folder, with a Recorder as the
 * interface. It checks the order of the callbacks, the number of evaluations, that each new best
 * has fewer errors than the last, and how an ideal tree, the stop flag and smack end or alter a
 * run. evolve writes the data and builds the Evolve, keeping it in running so Recorder overrides
 * can reach it mid-run. Tests may rewrite the images or params between evolve and run.
 */
package ac.essex.gp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ac.essex.gp.problems.JasmineSegmentationProblem;

class EvolveTest {

    @TempDir
    File folder;

    Evolve running;

    private Evolve evolve(Recorder recorder) throws Exception {
        // The square's right half is green like the background: pixels there that see no white in
        // their 3x3 neighbourhood read as background pixels do, so no tree is ideal
        TestData.writePair(folder, "a", 0xFFFFFF, 0x006400);
        running = new Evolve(new JasmineSegmentationProblem(folder), recorder);
        // Thirty individuals over four generations give 120 evaluations in a full run and 30 in a
        // run stopped after the first generation.
        running.params.populationSize = 30;
        running.params.generations = 4;
        return running;
    }

    @Test
    void runRaisesEventsInOrderAndTheBestOnlyImproves() throws Exception {
        Recorder recorder = new Recorder();
        evolve(recorder).run();

        // The first individual evaluated is the first best
        assertEquals("good", recorder.events.get(2));
        Vector<String> withoutGood = new Vector<String>(recorder.events);
        // How many good events occur depends on the random trees, so they are dropped before
        // comparing the fixed sequence.
        withoutGood.removeIf("good"::equals);
        assertEquals(List.of("start", "generation 1", "end 1", "generation 2", "end 2", "generation 3", "end 3",
                "generation 4", "end 4", "done"), withoutGood);
        assertEquals(120, recorder.getTotalIndividualsEvaluated());
        // Each recorded best must have strictly fewer errors than the one before, so a tie must
        // not raise a good event.
        for (int i = 1; i < recorder.bestErrors.size(); i++) {
            assertTrue(recorder.bestErrors.get(i) < recorder.bestErrors.get(i - 1), recorder.bestErrors.toString());
        }
        assertFalse(recorder.isIdeal);
    }

    @Test
    void idealIndividualEndsTheRun() throws Exception {
        Recorder recorder = new Recorder();
        evolve(recorder);
        // Overwriting the pair with an all-white square before run makes a perfect tree possible,
        // e.g. Red > 128; fifty generations give the run room to find one.
        TestData.writePair(folder, "a", 0xFFFFFF, 0xFFFFFF);
        running.params.generations = 50;
        running.run();
        assertTrue(recorder.isIdeal);
        assertEquals(0.0, recorder.bestIndividual.getKozaFitness());
        // The ideal individual is the last good one; its generation ends and the run finishes with
        // no further generation starting.
        assertEquals(List.of("good", "end " + recorder.currentGeneration, "done"),
                recorder.events.subList(recorder.events.size() - 3, recorder.events.size()));
    }

    @Test
    void stopFlagEndsTheRunWithOnStopped() throws Exception {
        Recorder recorder = new Recorder() {
            public void onGenerationEnd() {
                super.onGenerationEnd();
                // Raising the flag as generation 1 ends leaves the stop to be noticed once
                // generation 2 has begun.
                running.stopFlag = true;
            }
        };
        evolve(recorder).run();
        // The next generation stops before its first evaluation
        assertEquals(List.of("end 1", "generation 2", "stopped"), recorder.events.subList(recorder.events.size() - 3, recorder.events.size()));
        assertEquals(30, recorder.getTotalIndividualsEvaluated());
    }

    @Test
    void smackKeepsTheBest() throws Exception {
        Vector<String> seen = new Vector<String>();
        Recorder recorder = new Recorder() {
            public void onGenerationEnd() {
                super.onGenerationEnd();
                // smack is true only after generation 1 ends; at the start of generation 2 the
                // test expects it back at false and the first individual to have the best's tree,
                // compared by its Java text.
                running.smack = currentGeneration == 1;
            }

            public void onGenerationStart() {
                super.onGenerationStart();
                if (currentGeneration == 2) {
                    seen.add(String.valueOf(running.smack));
                    seen.add(running.population[0].toJava());
                    seen.add(bestIndividual.toJava());
                }
            }
        };
        evolve(recorder).run();
        assertEquals("false", seen.get(0));
        assertEquals(seen.get(2), seen.get(1));
    }

}
