/*
 * Greater-than test node. Execute runs child[0] and then child[1] on the shared DataStack and
 * stores 1.0 when the first result is strictly larger, otherwise 0.0; toJava emits the matching >
 * expression.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * If the first child is more than the second child, returns TRUE,
 * otherwise FALSE.
 */
public class More extends Node {

    public More() {
        super(2);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int i) {
        return 2;
    }

    public int getChildConstraint(int i) {
        return i == 0 ? 2 : 3;
    }

    /**
     * The second child reuses the first child's range ID when the first is a Terminal, so both
     * sides of the comparison can share a range; otherwise it returns -1.
     */
    public int getChildRangeType(int i) {
        if (i == 1) {
            if (child[0] != null && child[0] instanceof Terminal) {
                return ((Terminal) child[0]).getRangeID();
            }
        }
        return -1;
    }

    public double execute(DataStack tree) {

        // The comparison is strict: 5.0 against 3.0 gives 1.0, and 5.0 against 5.0 gives 0.0.
        tree.value =
            child[0].execute(tree) > child[1].execute(tree)
            ? 1.0 : 0.0;

        return debugger.record(tree.value);

    }

	public String toJava() {
		// 0 > 1
		return child[0].getName() + " > " + child[1].getName();
	}
    
}
