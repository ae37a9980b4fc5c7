package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the variance of the calculated values for the 3x3 
 * matrix centered on the specified pixel.
 */
public class Variance extends Terminal {

    public int getReturnType() {
        return 2;
    }

    /**
     * Leaves usesImaging unchanged, as Mean and Range do; only the colour terminals set it.
     */
    public double execute(DataStack tree) {
        tree.value = tree.getImage().get3x3Variance(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    public String toJava() {
        return "image.get3x3Variance(x, y)";
    }
    
    public int getDefaultRangeType() {
        return 4;
    }
}
