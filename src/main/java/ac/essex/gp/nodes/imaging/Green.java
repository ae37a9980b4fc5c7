package ac.essex.gp.nodes.imaging;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the green value in the RGB value of the current pixel.
 */
public class Green extends Terminal {

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack tree) {
        tree.usesImaging = true;
        tree.value = tree.getImage().getGreen(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    /**
     * The generated expression must call the same image method as execute, so compiled code gives
     * the same value.
     */
    public String toJava() {
        return "image.getGreen(x, y)";
    }
    
    public int getDefaultRangeType() {
        return 4;
    }
}
