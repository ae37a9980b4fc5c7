/*
 * Base of leaf nodes, fixing zero children and default range hooks that subclasses can override.
 */
package ac.essex.gp.tree;

/**
 * A node without children.
 */
public abstract class Terminal extends Node {

    public Terminal() {
        super(0);
    }

    public int getChildType(int i) {
        // There are no children, so any index gets -1.
        return -1;
    }

    /**
     * The range of values this terminal returns: 4 is a whole number 0..255, -1 none declared.
     */
    public int getDefaultRangeType() {
        return -1;
    }

    /**
     * The range a constant compared with this terminal is drawn from.
     */
    public int getRangeID() {
        return getDefaultRangeType();
    }

}
