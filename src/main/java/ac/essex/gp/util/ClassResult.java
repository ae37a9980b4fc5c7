/*
 * Counts one class's samples; total and correct start at 0 and ShapeClassificationProblem.describe
 * increments them.
 */
package ac.essex.gp.util;

/**
 * How many samples of a class there are, and how many of them a classifier put in it.
 */
public class ClassResult {

    public String name;
    public int total;
    public int correct;

    public ClassResult(String name) {
        this.name = name;
    }

}
