/*
 * A number terminal whose value is drawn in the constructor from the range its parent asks for.
 */
package ac.essex.gp.nodes;

import java.util.Random;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * A whole number drawn once, when the node is made, and kept by copies. Range 4 draws it from
 * 0..255 (one colour channel); any other range, -1 among them, from -1020..1020, the values a
 * 3x3 Sobel response takes on 0..255 pixels.
 */
public class Constant extends Terminal {

    protected int value;

    public Constant(int rangeType, Random random) {
        // nextInt(2041) gives 0..2040, and subtracting 1020 gives -1020..1020; nextInt(256) gives
        // 0..255.
        value = rangeType == 4 ? random.nextInt(256) : random.nextInt(2041) - 1020;
    }

    public int getReturnType() {
        return 2;
    }

    public double execute(DataStack tree) {
        // The value is also left in the DataStack.
        tree.value = value;
        return debugger.record(tree.value);
    }

    public String toJava() {
        return String.valueOf(value);
    }

}
