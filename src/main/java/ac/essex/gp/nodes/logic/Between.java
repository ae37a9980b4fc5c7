package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * If the first child is between the values of the second and
 * third children, returns TRUE, otherwise FALSE.
 */
public class Between extends Node {

    public Between() {
        super(3);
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
     * Both bounds take child 0's range ID when child 0 is a terminal; otherwise -1.
     */
    public int getChildRangeType(int i) {
        if (i > 0) {
            if (child[0] != null && child[0] instanceof Terminal) {
                return ((Terminal) child[0]).getRangeID();
            }
        }
        return -1;
    }

    public double execute(DataStack tree) {

        /*
         *  first, swap the order of children 1 and 2 so that
         *  MIN value is always at 1 and MAX value is always at 2
         */

        if (child[1].execute(tree) > child[2].execute(tree)) {
            // The swap changes the tree itself, so later toJava output lists the bounds in min,
            // max order.
            Node node = child[1];
            child[1] = child[2];
            child[2] = node;
        }

        double value = child[0].execute(tree);

        // Bounds are strict. With child values 10, 20, 5 the swap gives min 5, max 20, so 1.0; a
        // value of 5 gives 0.0.
        tree.value =
            (value > child[1].execute(tree)
             && value < child[2].execute(tree))? 1.0 : 0.0;

        return debugger.record(tree.value);

    }

	public String toJava() {
		// ((0 > 1) && (0 < 2))
		return "((" + child[0].getName() + " > " + child[1].getName() + ") && (" + child[0].getName() + " < " + child[2].getName() + "))";
	}
    
}
