/*
 * Base of every tree node. A node holds its children in child and computes a double from the
 * DataStack in execute. It declares its typing through getReturnType, getChildType and the
 * constraint and range hooks that Evolve's grow, crossover and mutate obey. copy and getDepth walk
 * the whole subtree.
 */
package ac.essex.gp.tree;

import ac.essex.gp.util.DataStack;

/**
 * A node of a GP tree. Types: 2 is a number, 3 a boolean (TRUE is 1.0, FALSE 0.0).
 */
public abstract class Node implements Cloneable {

    /**
     * Passes each node's result through; nodes return debugger.record(value).
     */
    public static class Debugger {
        public double record(double value) {
            return value;
        }
    }

    protected static final Debugger debugger = new Debugger();

    public Node[] child;

    public Node(int numberOfChildren) {
        // The array length fixes the arity; its entries stay null until a tree builder fills them.
        child = new Node[numberOfChildren];
    }

    public abstract double execute(DataStack data);

    public abstract String toJava();

    public abstract int getReturnType();

    public abstract int getChildType(int i);

    /**
     * 2: child i must be a feature terminal (a pixel or texture terminal); 3: it must be a
     * constant; -1, the default: any node of the child type.
     */
    public int getChildConstraint(int i) {
        return -1;
    }

    /**
     * The range a constant child i is drawn from; -1, the default, declares none.
     */
    public int getChildRangeType(int i) {
        return -1;
    }

    /**
     * How a parent writes this node in its Java: a terminal as it is, a function bracketed.
     */
    public String getName() {
        return child.length == 0 ? toJava() : "(" + toJava() + ")";
    }

    /**
     * A deep copy: the copy's children are copies too, and a constant keeps its value.
     */
    public Node copy() {
        try {
            // clone copies the fields, a subclass's value among them, but would share the child
            // array, so a new one is made and filled with copies.
            Node copy = (Node) super.clone();
            copy.child = new Node[child.length];
            for (int i = 0; i < child.length; i++) {
                if (child[i] != null) copy.child[i] = child[i].copy();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The number of levels of this tree, a lone node counting 1.
     */
    public int getDepth() {
        int depth = 0;
        // Every child must be set; a null entry throws NullPointerException.
        for (Node n : child) depth = Math.max(depth, n.getDepth());
        return depth + 1;
    }

}
