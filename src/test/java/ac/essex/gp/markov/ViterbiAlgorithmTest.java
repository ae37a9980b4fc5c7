/*
 * Runs ViterbiAlgorithm.main with System.out captured and reads back the numbers it prints,
 * checking the total probability, the best path's probability and the path itself against the
 * values worked by hand.
 */
package ac.essex.gp.markov;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ViterbiAlgorithmTest {

    private static double printed(String output, String label) {
        // Takes the text after the label up to the line end; the newline appended to the output
        // gives even the last line an end.
        int start = output.indexOf(label) + label.length();
        return Double.parseDouble(output.substring(start, output.indexOf('\n', start)).trim());
    }

    /**
     * By hand from main's tables, each step summing over the predecessor s' of
     * value(s') * a(s', s) * b(s', observation): after Soggy the totals are Sun 0.0441875,
     * Cloudy 0.0756875 and Rainy 0.0613125; after Damp and Dry they sum to 0.01261408203125.
     * The best path, Rainy > Cloudy > Sun > Sun, has 0.20 * 0.625 * 0.50 (Rainy to Cloudy, Soggy)
     * * 0.375 * 0.25 (Cloudy to Sun, Damp) * 0.50 * 0.60 (Sun to Sun, Dry) = 0.0017578125.
     */
    @Test
    void mainDecodesTheWeatherExample() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush is on, and the real stream is restored in finally, so a throwing main leaves
        // later output where it belongs.
        System.setOut(new PrintStream(out, true));
        try {
            ViterbiAlgorithm.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // Stripping carriage returns lets the parsing work on Windows line ends too.
        String output = out.toString().replace("\r", "") + "\n";
        assertEquals(0.01261408203125, printed(output, "t.totalProbability:"), 1e-12);
        assertEquals(0.0017578125, printed(output, "t.viterbiPathProbabililty:"), 1e-12);
        assertTrue(output.contains("t.path: Rainy > Cloudy > Sun > Sun > "), output);
    }

}
