package ac.essex.gp.nodes.logic;

import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;

/**
 * Returns TRUE if child returns FALSE, FALSE if child returns TRUE.
 */
public class NOT extends Node {

    public NOT() {
        super(1);
    }

    public int getReturnType() {
        return 3;
    }

    public int getChildType(int i) {
        return 3;
    }

    public double execute(DataStack tree) {

        // Anything other than exactly 1.0 counts as FALSE, so a child returning 0.5 gives 1.0.
        tree.value = child[0].execute(tree) != 1.0 ? 1.0 : 0.0;

        return debugger.record(tree.value);

    }

	public String toJava() {
		// !node
		return "!" + child[0].getName();
	}
    
}
