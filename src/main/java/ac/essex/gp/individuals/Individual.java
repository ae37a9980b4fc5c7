/*
 * Pairs a tree with the errors and hits a problem records for it; Evolve compares individuals only
 * through getKozaFitness.
 */
package ac.essex.gp.individuals;

import ac.essex.gp.tree.Node;

/**
 * A tree of the population and how well it did when a problem evaluated it.
 */
public class Individual {

    public Node tree;
    /** Errors: lower is better, 0 is ideal */
    protected double kozaFitness;
    /** Cases the tree got right */
    protected int hits;

    /**
     * kozaFitness and hits stay 0 until a problem's evaluate sets them.
     */
    public Individual(Node tree) {
        this.tree = tree;
    }

    public double getKozaFitness() {
        return kozaFitness;
    }

    public void setKozaFitness(double kozaFitness) {
        this.kozaFitness = kozaFitness;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    /**
     * The tree's Java expression, e.g. (image.getRed(x, y) > 128) && (image.getHue(x, y) < 40)
     */
    public String toJava() {
        return tree.toJava();
    }

}
