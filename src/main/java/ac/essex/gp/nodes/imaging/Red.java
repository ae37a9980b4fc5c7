package ac.essex.gp.nodes.imaging;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the red value in the RGB value of the current pixel.
 */
public class Red extends Terminal {

    public int getReturnType() {
        return 2;
    }

    /**
     * Sets usesImaging before the read, so the flag is on even if reading the image throws.
     */
    public double execute(DataStack tree) {
        tree.usesImaging = true;
        tree.value = tree.getImage().getRed(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    public String toJava() {
        return "image.getRed(x, y)";
    }
    
    public int getDefaultRangeType() {
        return 4;
    }
}
