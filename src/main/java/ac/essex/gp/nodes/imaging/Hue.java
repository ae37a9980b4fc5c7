package ac.essex.gp.nodes.imaging;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the hue value in the HSV value of the current pixel.
 */
public class Hue extends Terminal {

    public int getReturnType() {
        return 2;
    }

    /**
     * Marks the tree as using imaging, then stores the hue at the current pixel as the node's
     * value.
     */
    public double execute(DataStack tree) {
        tree.usesImaging = true;
        tree.value = tree.getImage().getHue(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    public String toJava() {
        return "image.getHue(x, y)";
    }
    
    public int getDefaultRangeType() {
        return 4;
    }
}
