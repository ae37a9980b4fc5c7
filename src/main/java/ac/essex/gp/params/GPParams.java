/*
 * Holds run settings and their defaults, which a problem may change in initialise.
 */
package ac.essex.gp.params;

import java.util.Vector;

import ac.essex.gp.tree.Node;

/**
 * The settings of a run, and the node set and root type that a problem registers.
 */
public class GPParams {

    /**
     * The elite copy of the best tree counts toward this size.
     */
    public int populationSize = 200;
    public int generations = 50;
    /** The most levels a tree may have, the root counting 1 */
    public int maxDepth = 6;
    public int tournamentSize = 5;
    public double crossoverProbability = 0.7;
    /**
     * With 0.7 crossover and 0.2 mutation, the remaining 0.1 of children are copied unchanged.
     */
    public double mutationProbability = 0.2;

    /** The type the root of every tree returns */
    public int returnType = 3;
    /** One instance of each function and terminal that trees are built from */
    public Vector<Node> nodes = new Vector<Node>(20);

    public void registerNode(Node node) {
        nodes.add(node);
    }

}
