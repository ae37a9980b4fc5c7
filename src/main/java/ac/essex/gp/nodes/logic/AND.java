/*
 * Logical AND node. Execute evaluates its children on the shared DataStack and stores 1.0 or 0.0
 * in tree.value, and toJava renders the same test as source text.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * Returns TRUE if both children return TRUE, FALSE otherwise.
 */
public class AND extends Node {

    public AND() {
        super(2);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int i) {
        return 3;
    }


    public double execute(DataStack tree) {

        // Only exactly 1.0 counts as true. Java's && skips child[1] whenever child[0] gives any
        // other value.
        tree.value =
            child[0].execute(tree) == 1.0
            && child[1].execute(tree) == 1.0 ?
            1.0 : 0.0;

        return debugger.record(tree.value);

    }

	public String toJava() {
		// (0 > 1) && (2 < 3)
		return child[0].getName() + " && " + child[1].getName();
	}
    
}
