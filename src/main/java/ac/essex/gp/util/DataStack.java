/*
 * Carries the per-pixel input to a tree's nodes; the tests set image, x and y on it before calling
 * a node's execute.
 */
package ac.essex.gp.util;

/**
 * What a tree reads while it runs: the image and the pixel (x, y), and the last value a node
 * returned.
 */
public class DataStack {

    public int x;
    public int y;
    public double value;
    /** Set by the colour terminals when they read the image */
    public boolean usesImaging;
    public ImageData image;

    public ImageData getImage() {
        return image;
    }

}
