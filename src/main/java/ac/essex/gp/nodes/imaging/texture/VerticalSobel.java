package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the result of applying a vertical sobel edge detector to the
 * current pixel. Does not set usesImaging.
 */
public class VerticalSobel extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack tree) {
        // usesImaging is deliberately left unchanged here
        tree.value = tree.getImage().getVerticalSobel(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    public String toJava() {
        return "image.getVerticalSobel(x, y)";
    }
    
    /**
     * Returns -1 like HorizontalSobel, where the colour and 3x3 terminals return 4.
     */
    public int getDefaultRangeType() {
        return -1;
    }
}
