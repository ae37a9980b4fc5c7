package ac.essex.gp.nodes.imaging;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the lightness value in the HSV value of the current pixel.
 */
public class Lightness extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack tree) {
        tree.usesImaging = true;
        tree.value = tree.getImage().getLightness(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    /**
     * Keep this string in step with execute: generated Java must read the same pixel value the
     * tree evaluates.
     */
    public String toJava() {
        return "image.getLightness(x, y)";
    }
    
    public int getDefaultRangeType() {
        return 4;
    }
}
