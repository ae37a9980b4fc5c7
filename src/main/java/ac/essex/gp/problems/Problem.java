/*
 * Base of every problem Evolve can run. Evolve calls initialise once, before any tree is grown, so
 * the node set and returnType left in params decide every tree. evaluate is then called for each
 * individual with a shared DataStack and must set the fitness itself. describe gives a view of an
 * individual, and registerImagingNodes is the node set the image problems share.
 */
package ac.essex.gp.problems;

import java.io.IOException;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.nodes.imaging.Blue;
import ac.essex.gp.nodes.imaging.Green;
import ac.essex.gp.nodes.imaging.Hue;
import ac.essex.gp.nodes.imaging.Lightness;
import ac.essex.gp.nodes.imaging.Red;
import ac.essex.gp.nodes.imaging.Saturation;
import ac.essex.gp.nodes.imaging.texture.HorizontalSobel;
import ac.essex.gp.nodes.imaging.texture.Mean;
import ac.essex.gp.nodes.imaging.texture.Range;
import ac.essex.gp.nodes.imaging.texture.Variance;
import ac.essex.gp.nodes.imaging.texture.VerticalSobel;
import ac.essex.gp.nodes.logic.AND;
import ac.essex.gp.nodes.logic.Between;
import ac.essex.gp.nodes.logic.Equals;
import ac.essex.gp.nodes.logic.Less;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.nodes.logic.NOT;
import ac.essex.gp.nodes.logic.OR;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.util.DataStack;

/**
 * What a GP run solves: its data, its node set and how an individual is scored.
 */
public abstract class Problem {

    public abstract String getName();

    /**
     * Loads the data and registers the node set. Data that cannot be had throws an IOException
     * whose message tells the user why.
     */
    public abstract void initialise(GPParams params) throws IOException;

    /**
     * Sets the individual's errors (its Koza fitness) and hits.
     */
    public abstract void evaluate(Individual individual, DataStack data);

    /**
     * What the window shows of the individual; index chooses a training image where there are
     * several.
     */
    public abstract Object describe(Individual individual, DataStack data, int index);

    /**
     * The logic, colour and texture nodes, for trees that return a boolean for each pixel.
     */
    protected void registerImagingNodes(GPParams params) {
        // Type 3 is a boolean, which the image problems read as TRUE for foreground or for the
        // first class.
        params.returnType = 3;
        // grow() picks uniformly among the fitting prototypes, so the nodes listed here set how
        // often each kind appears in new trees.
        params.registerNode(new AND());
        params.registerNode(new OR());
        params.registerNode(new NOT());
        params.registerNode(new Equals());
        params.registerNode(new Less());
        params.registerNode(new More());
        params.registerNode(new Between());
        params.registerNode(new Red());
        params.registerNode(new Green());
        params.registerNode(new Blue());
        params.registerNode(new Hue());
        params.registerNode(new Saturation());
        params.registerNode(new Lightness());
        params.registerNode(new Mean());
        params.registerNode(new Range());
        params.registerNode(new Variance());
        params.registerNode(new HorizontalSobel());
        params.registerNode(new VerticalSobel());
    }

}
