/*
 * Runs a generational search over typed trees. run() has the problem load data and register nodes,
 * derives from the node set the fewest levels each type needs, and grows the first population.
 * Each generation it then evaluates every individual, reports to the GPInterface and breeds the
 * next population. breed() picks parents with select() and changes copies through crossover() or
 * mutate(), which find places in a tree through slots(); grow() and makeChild() build new
 * subtrees. typeDepth must be filled before any tree is grown, and gpi.bestIndividual is the state
 * that evaluation and breeding share.
 */
package ac.essex.gp;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPInterface;
import ac.essex.gp.nodes.Constant;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.tree.Node;
import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

/**
 * A GP run: typed random trees built from the problem's node set, evaluated by the problem, bred
 * by tournament selection, crossover and mutation, the best so far always kept. Every tree
 * respects each node's child types, constraints and constant ranges, and the depth limit.
 */
public class Evolve {

    /** Set to end the run soon after; it then ends with onStopped() */
    public volatile boolean stopFlag = false;
    /** Set to replace the population, all but the best, with new random trees; then cleared */
    public volatile boolean smack = false;

    protected Problem p;
    protected GPInterface gpi;
    protected GPParams params = new GPParams();
    protected Random random = new Random();
    /**
     * Replaced as a whole each generation; index 0 of each new population holds a copy of the best
     * tree so far.
     */
    protected Individual[] population;
    /** The fewest levels a tree of each return type needs with the registered nodes */
    protected Hashtable<Integer, Integer> typeDepth = new Hashtable<Integer, Integer>();

    public Evolve(Problem p, GPInterface gpi) {
        this.p = p;
        this.gpi = gpi;
    }

    public void run() {
        try {
            p.initialise(params);
        } catch (IOException e) {
            gpi.fatal(e.getMessage());
            return;
        }
        // One pass can only use the depths of types whose nodes came earlier in the list, so the
        // pass is repeated once per node. Example: a terminal of type 2 gives typeDepth[2] = 1. A
        // function returning 3 with unconstrained type-2 children then needs 2, but if it is
        // listed before the terminal only the second pass finds that.
        for (int pass = 0; pass < params.nodes.size(); pass++) {
            for (Node n : params.nodes) typeDepth.merge(n.getReturnType(), nodeDepth(n), Math::min);
        }
        gpi.onStartEvolution(this, p);

        population = new Individual[params.populationSize];
        for (int i = 0; i < population.length; i++) {
            population[i] = new Individual(grow(params.returnType, params.maxDepth));
        }
        DataStack data = new DataStack();
        for (int generation = 1; generation <= params.generations; generation++) {
            gpi.currentGeneration = generation;
            gpi.onGenerationStart();
            for (Individual individual : population) {
                // Checked before each evaluation, so a stop can come mid-generation; then neither
                // onGenerationEnd nor onEndEvolution is raised.
                if (stopFlag) {
                    gpi.onStopped();
                    return;
                }
                p.evaluate(individual, data);
                gpi.incrementIndividualEvaluations();
                // Lower is better; the strict comparison keeps the earlier of two equal
                // individuals, and bestIndividual carries over between generations.
                if (gpi.bestIndividual == null || individual.getKozaFitness() < gpi.bestIndividual.getKozaFitness()) {
                    gpi.bestIndividual = individual;
                    gpi.onGoodIndividual(individual);
                    if (individual.getKozaFitness() == 0) {
                        gpi.isIdeal = true;
                        // An error-free individual cannot be bettered, so the rest of the
                        // generation is skipped and, after onGenerationEnd, the run ends.
                        break;
                    }
                }
            }
            gpi.onGenerationEnd();
            if (gpi.isIdeal) break;

            Individual[] next = new Individual[population.length];
            // The best so far always survives, possibly from an earlier generation; its tree is
            // copied so the new individual shares no nodes with the recorded best.
            next[0] = new Individual(gpi.bestIndividual.tree.copy());
            // Read and cleared once, before breeding, so a request made during breeding takes
            // effect next generation rather than on part of this one.
            boolean smacked = smack;
            smack = false;
            for (int i = 1; i < next.length; i++) {
                next[i] = new Individual(smacked ? grow(params.returnType, params.maxDepth) : breed());
            }
            population = next;
        }
        gpi.onEndEvolution(params);
    }

    /**
     * A child of a tournament winner: crossed with another winner, mutated or copied.
     */
    protected Node breed() {
        Node tree = select().tree.copy();
        // One draw picks the operator: with the defaults 0.7 and 0.2, r below 0.7 crosses, 0.7 up
        // to 0.9 mutates and the remaining 0.1 copies.
        double r = random.nextDouble();
        if (r < params.crossoverProbability) return crossover(tree, select().tree);
        if (r < params.crossoverProbability + params.mutationProbability) return mutate(tree);
        return tree;
    }

    /**
     * Tournament with replacement: tournamentSize random picks, the lowest Koza fitness winning;
     * tournamentSize must be at least 1, or null is returned.
     */
    protected Individual select() {
        Individual best = null;
        for (int i = 0; i < params.tournamentSize; i++) {
            Individual contender = population[random.nextInt(population.length)];
            if (best == null || contender.getKozaFitness() < best.getKozaFitness()) best = contender;
        }
        return best;
    }

    /**
     * Puts a copy of a subtree of b in place of a subtree of a. Only subtrees in unconstrained
     * places (the root, or a child that any node of its type may fill) are swapped, for the same
     * type and within the depth limit; a, changed, is returned.
     */
    protected Node crossover(Node a, Node b) {
        Vector<Slot> into = new Vector<Slot>(), from = new Vector<Slot>();
        slots(a, null, 0, 1, into);
        slots(b, null, 0, 1, from);
        into.removeIf(s -> s.constraint() != -1);
        Slot s = into.elementAt(random.nextInt(into.size()));
        Vector<Node> fits = new Vector<Node>();
        for (Slot f : from) {
            Node n = f.get(b);
            // Example with maxDepth 6: a donor subtree of depth 3 fits a slot at depth 4, since
            // the result reaches level 4 - 1 + 3 = 6.
            if (f.constraint() == -1 && n.getReturnType() == s.type() && s.depth - 1 + n.getDepth() <= params.maxDepth) fits.add(n);
        }
        // The root slot always passes the filter, so into is never empty; only fits can be, and
        // then the first parent's copy comes back unchanged.
        if (fits.isEmpty()) return a;
        return s.put(a, fits.elementAt(random.nextInt(fits.size())).copy());
    }

    /**
     * Grows a new subtree in a random place of the tree. In a constrained place it draws a new
     * feature terminal or constant; a new feature terminal redraws the children after it too, as
     * the range of their constants follows it.
     */
    protected Node mutate(Node tree) {
        Vector<Slot> all = new Vector<Slot>();
        slots(tree, null, 0, 1, all);
        Slot s = all.elementAt(random.nextInt(all.size()));
        // Levels left, counting the new subtree's own root: the root slot (depth 1) gets maxDepth,
        // and a slot at depth 6 of 6 gets 1.
        int depthLeft = params.maxDepth - s.depth + 1;
        if (s.constraint() == -1) return s.put(tree, grow(s.type(), depthLeft));
        // A feature child (constraint 2) sets the range of the constants after it, so it and every
        // later child are redrawn; a constant (constraint 3) is redrawn alone. Example: with
        // children [feature, constant, constant], choosing index 0 redraws all three.
        int last = s.constraint() == 2 ? s.parent.child.length - 1 : s.index;
        for (int i = s.index; i <= last; i++) s.parent.child[i] = makeChild(s.parent, i, depthLeft);
        return tree;
    }

    /**
     * A random tree of the given type with at most depthLeft levels.
     */
    protected Node grow(int type, int depthLeft) {
        Vector<Node> fits = new Vector<Node>();
        for (Node n : params.nodes) {
            // At depthLeft 1 only nodes with nodeDepth 1, the terminals, fit; a function is only
            // chosen if its smallest subtree still fits.
            if (n.getReturnType() == type && nodeDepth(n) <= depthLeft) fits.add(n);
        }
        // The draw is uniform among fitting nodes, and the prototype is copied, never placed in a
        // tree; if none fits, nextInt(0) throws IllegalArgumentException.
        Node node = fits.elementAt(random.nextInt(fits.size())).copy();
        for (int i = 0; i < node.child.length; i++) node.child[i] = makeChild(node, i, depthLeft - 1);
        return node;
    }

    /**
     * Child i of the parent, which the children before it already fill: a feature terminal
     * (constraint 2), a constant in the child's range (constraint 3), or any tree of its type.
     */
    protected Node makeChild(Node parent, int i, int depthLeft) {
        int type = parent.getChildType(i);
        switch (parent.getChildConstraint(i)) {
            case 2:
                Vector<Node> features = new Vector<Node>();
                for (Node n : params.nodes) {
                    if (n instanceof Terminal && n.getReturnType() == type) features.add(n);
                }
                return features.elementAt(random.nextInt(features.size())).copy();
            case 3:
                return new Constant(parent.getChildRangeType(i), random);
            default:
                return grow(type, depthLeft);
        }
    }

    /**
     * The fewest levels a tree with this node at its root needs.
     */
    protected int nodeDepth(Node n) {
        int depth = 0;
        for (int i = 0; i < n.child.length; i++) {
            // A constrained child is always a lone terminal or constant, so it needs one level. An
            // unconstrained child needs its type's typeDepth, or 1000 while that is unknown, which
            // keeps the node out of grow() until a later pass lowers it.
            depth = Math.max(depth, n.getChildConstraint(i) == -1 ? typeDepth.getOrDefault(n.getChildType(i), 1000) : 1);
        }
        return depth + 1;
    }

    /**
     * Lists every place in preorder, the root first; callers pass parent null, index 0 and depth
     * 1, so each Slot's depth is its level in the tree.
     */
    protected void slots(Node node, Node parent, int index, int depth, Vector<Slot> out) {
        out.add(new Slot(parent, index, depth));
        for (int i = 0; i < node.child.length; i++) slots(node.child[i], node, i, depth + 1, out);
    }

    /**
     * A place in a tree: child index of parent, or the root where parent is null; the root is at
     * depth 1.
     */
    protected class Slot {

        Node parent;
        int index;
        int depth;

        Slot(Node parent, int index, int depth) {
            this.parent = parent;
            this.index = index;
            this.depth = depth;
        }

        int type() {
            return parent == null ? params.returnType : parent.getChildType(index);
        }

        int constraint() {
            return parent == null ? -1 : parent.getChildConstraint(index);
        }

        Node get(Node root) {
            return parent == null ? root : parent.child[index];
        }

        /** Puts the subtree here and returns the tree's root */
        Node put(Node root, Node subtree) {
            // Replacing the root makes the subtree the new root, so callers must use the returned
            // node.
            if (parent == null) return subtree;
            parent.child[index] = subtree;
            return root;
        }

    }

}
