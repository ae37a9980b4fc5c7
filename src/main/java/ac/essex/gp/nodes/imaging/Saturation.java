package ac.essex.gp.nodes.imaging;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the saturation value in the HSV value of the current pixel.
 */
public class Saturation extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack tree) {
        tree.usesImaging = true;
        tree.value = tree.getImage().getSaturation(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    /**
     * Emits the same call execute makes, relying on the generated code having image, x and y in
     * scope.
     */
    public String toJava() {
        return "image.getSaturation(x, y)";
    }
    
    public int getDefaultRangeType() {
        return 4;
    }

}
