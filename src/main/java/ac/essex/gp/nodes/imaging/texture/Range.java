package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the range (max - min) of the calculated values for the 3x3 
 * matrix centered on the specified pixel.
 */
public class Range extends Terminal {

    public int getReturnType() {
        return 2;
    }

    /**
     * Does not set usesImaging, unlike the colour terminals; the value is max minus min over the
     * 3x3 neighbourhood.
     */
    public double execute(DataStack tree) {
        tree.value = tree.getImage().get3x3Range(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    public String toJava() {
        return "image.get3x3Range(x, y)";
    }

    public int getDefaultRangeType() {
        return 4;
    }
}
