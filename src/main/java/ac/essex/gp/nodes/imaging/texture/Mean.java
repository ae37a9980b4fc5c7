package ac.essex.gp.nodes.imaging.texture;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns the mean value of the 3x3 array centered on the specified 
 * pixel.
 */
public class Mean extends Terminal {

    public int getReturnType() {
        return 2;
    }

    /**
     * Unlike the colour terminals, this leaves tree.usesImaging untouched and only reads the 3x3
     * mean around (x, y).
     */
    public double execute(DataStack tree) {
        tree.value = tree.getImage().get3x3Mean(tree.x, tree.y);
        return debugger.record(tree.value);
    }

    public String toJava() {
        return "image.get3x3Mean(x, y)";
    }
    
    public int getDefaultRangeType() {
        return 4;
    }

}
