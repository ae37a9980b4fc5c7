/*
 * Equality test node. Execute runs child[0] and then child[1] on the shared DataStack and stores
 * 1.0 when their results match exactly, otherwise 0.0; toJava emits the matching == expression.
 */
package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * Returns TRUE if both children return the same value, FALSE otherwise.
 */
public class Equals extends Node {

    public Equals() {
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
     * Only the second child takes a range ID, copied from the first child when that child is a
     * Terminal; every other case returns -1.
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

        // Doubles are compared exactly, so 2.0 against 2.0 gives 1.0 while 2.0 against 2.0000001
        // gives 0.0.
        tree.value =
            child[0].execute(tree) == child[1].execute(tree) ?
            1.0 : 0.0;

        return debugger.record(tree.value);

    }

	public String toJava() {
		// 0 == 1
		return child[0].getName() + " == " + child[1].getName();
	}
    
}
