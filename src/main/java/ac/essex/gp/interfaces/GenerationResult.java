/*
 * Holds one row of statistics and formats it as CSV in the column order of getCSVHeader.
 */
package ac.essex.gp.interfaces;

import ac.essex.gp.individuals.Individual;

/**
 * The best individual at one point of a run, a row of File > Export Statistics.
 */
public class GenerationResult {

    public int generation;
    public Individual individual;
    /** Milliseconds since the run started */
    public long time;

    public GenerationResult(int generation, Individual individual, long time) {
        this.generation = generation;
        this.individual = individual;
        this.time = time;
    }

    public static String getCSVHeader() {
        return "Generation,Errors,Hits,Time (ms)";
    }

    public String toCSV() {
        // Errors print as a double: generation 3 with 120 errors, 5000 hits and 4200 ms gives
        // 3,120.0,5000,4200.
        return generation + "," + individual.getKozaFitness() + "," + individual.getHits() + "," + time;
    }

}
