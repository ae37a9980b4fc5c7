package ac.essex.gp.nodes.imaging;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the blue value in the RGB value of the current pixel.
 */
public class Blue extends Terminal {

    public int getReturnType() {
        return 2;
    }

    /**
     * Sets usesImaging before reading the pixel at (x, y); the read value is kept in tree.value
     * and recorded.
     */
    public double execute(DataStack tree) {
        tree.usesImaging = true;
        tree.value = tree.getImage().getBlue(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    public String toJava() {
        return "image.getBlue(x, y)";
    }
    
    public int getDefaultRangeType() {
        return 4;
    }

}
