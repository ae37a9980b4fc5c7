/*
 * Logical OR node. Execute combines two child results from the shared DataStack into 1.0 or 0.0,
 * and toJava joins the child names with ||.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * Returns TRUE if either child returns TRUE, FALSE otherwise.
 */
public class OR extends Node {

    public OR() {
        super(2);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int i) {
        return 3;
    }

    public double execute(DataStack tree) {

        // The result is 0.0 only when neither child gives exactly 1.0. Once child[0] gives 1.0,
        // child[1] is never executed.
        tree.value =
            child[0].execute(tree) != 1.0
            && child[1].execute(tree) != 1.0?
            0.0 : 1.0;

        return debugger.record(tree.value);

    }

	public String toJava() {
		// 0 || 1
		return child[0].getName() + " || " + child[1].getName();
	}
}
