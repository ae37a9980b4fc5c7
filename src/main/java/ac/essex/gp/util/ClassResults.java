/*
 * Holds one ClassResult per class of samples, in a Vector sized for two.
 */
package ac.essex.gp.util;

import java.util.Vector;

/**
 * How a classifier did on each class of samples.
 */
public class ClassResults {

    public Vector<ClassResult> classes = new Vector<ClassResult>(2);

}
