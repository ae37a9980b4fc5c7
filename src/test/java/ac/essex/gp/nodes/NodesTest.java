/*
 * Checks single nodes in isolation: logic and comparison results, toJava text, deep copying, and
 * the colour and texture terminals on small images whose values are worked by hand. node fills a
 * function's children in order, run executes a tree with an empty DataStack, and at executes a
 * terminal on one pixel of an ImageData.
 */
package ac.essex.gp.nodes;

import static ac.essex.gp.TestData.constant;
import static ac.essex.gp.TestData.more;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import ac.essex.gp.nodes.imaging.Blue;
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
import ac.essex.gp.nodes.logic.NOT;
import ac.essex.gp.nodes.logic.OR;
import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;
import ac.essex.gp.util.ImageData;

class NodesTest {

    private static Node node(Node node, Node... children) {
        for (int i = 0; i < children.length; i++) node.child[i] = children[i];
        return node;
    }

    private static double run(Node node) {
        return node.execute(new DataStack());
    }

    @Test
    void logicRules() {
        Node t = constant(1), f = constant(0);
        assertEquals(1.0, run(node(new AND(), t, t)));
        assertEquals(0.0, run(node(new AND(), t, f)));
        assertEquals(1.0, run(node(new OR(), f, t)));
        assertEquals(0.0, run(node(new OR(), f, f)));
        assertEquals(0.0, run(node(new NOT(), t)));
        // A child of 5 is not treated as true the way 1 is: NOT gives 1 for it.
        assertEquals(1.0, run(node(new NOT(), constant(5))));

        assertEquals(1.0, run(node(new Equals(), constant(5), constant(5))));
        // Less and More are strict: equal values give 0.
        assertEquals(0.0, run(node(new Less(), constant(5), constant(5))));
        assertEquals(1.0, run(node(new Less(), constant(4), constant(5))));
        assertEquals(0.0, run(more(constant(5), 5)));
        assertEquals(1.0, run(more(constant(6), 5)));

        // Bounds given as 20, 5 are swapped into 5, 20 and stay so; the bounds themselves are out
        Node between = node(new Between(), constant(10), constant(20), constant(5));
        assertEquals(1.0, run(between));
        assertEquals("((10 > 5) && (10 < 20))", between.toJava());
        // With 5 as the value and 5 as a bound, the strict test 5 > 5 fails.
        assertEquals(0.0, run(node(new Between(), constant(5), constant(20), constant(5))));
    }

    @Test
    void toJavaBracketsFunctionChildren() {
        Node tree = node(new AND(), more(new Red(), 128), node(new Less(), new Hue(), constant(40)));
        // Function children are bracketed but the root is not, so the AND's text has no outer
        // brackets.
        assertEquals("(image.getRed(x, y) > 128) && (image.getHue(x, y) < 40)", tree.toJava());
        assertEquals("!(image.getRed(x, y) > 128)", node(new NOT(), more(new Red(), 128)).toJava());
    }

    @Test
    void copiesAreDeepAndKeepConstants() {
        Node tree = more(new Red(), 128);
        Node copy = tree.copy();
        // Replacing a child of the copy leaves the original's 128, and a fresh copy prints 128
        // too, so copied constants keep their value rather than drawing again.
        copy.child[1] = constant(7);
        assertEquals("image.getRed(x, y) > 128", tree.toJava());
        assertEquals("image.getRed(x, y) > 128", tree.copy().toJava());
    }

    private static double at(Node terminal, ImageData image, int x, int y) {
        DataStack data = new DataStack();
        data.image = image;
        data.x = x;
        data.y = y;
        return terminal.execute(data);
    }

    @Test
    void pixelTerminals() {
        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x4080C0);
        image.setRGB(1, 0, 0xFF0080);
        ImageData pixels = new ImageData(image);
        // (64, 128, 192): blue is largest, so hue 4 + (64 - 128) / 128 = 3.5 sixths of 255;
        // max + min = 256 is over 255, so saturation 255 * 128 / (510 - 256)
        assertEquals(64, at(new Red(), pixels, 0, 0));
        assertEquals(192, at(new Blue(), pixels, 0, 0));
        assertEquals(3.5 * 255 / 6, at(new Hue(), pixels, 0, 0), 1e-9);
        assertEquals(255.0 * 128 / 254, at(new Saturation(), pixels, 0, 0), 1e-9);
        // Lightness is (192 + 64) / 2 = 128.
        assertEquals(128, at(new Lightness(), pixels, 0, 0));
        // (255, 0, 128): red is largest and the hue (0 - 128) / 255 wraps round to 6 - 128 / 255
        assertEquals((6 - 128 / 255.0) * 255 / 6, at(new Hue(), pixels, 1, 0), 1e-9);
        // Here max + min = 255 is not over 255, so the divisor is the sum: 255 * 255 / 255 = 255.
        assertEquals(255, at(new Saturation(), pixels, 1, 0), 1e-9);
    }

    @Test
    void textureTerminals() {
        // Grey columns 0, 90, 180 on three rows
        BufferedImage image = new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 3; y++) {
            image.setRGB(1, y, 0x5A5A5A);
            image.setRGB(2, y, 0xB4B4B4);
        }
        ImageData pixels = new ImageData(image);
        // Every row reads 0, 90, 180, so the mean is 270 / 3 = 90 and the variance (8100 + 0 +
        // 8100) * 3 / 9 = 5400.
        assertEquals(90, at(new Mean(), pixels, 1, 1), 1e-9);
        assertEquals(5400, at(new Variance(), pixels, 1, 1), 1e-9);
        assertEquals(180, at(new Range(), pixels, 1, 1), 1e-9);
        // Right column less left is (180 - 0) * (1 + 2 + 1) = 720; all rows match, so the vertical
        // response is 0.
        assertEquals(4 * 180, at(new HorizontalSobel(), pixels, 1, 1), 1e-9);
        assertEquals(0, at(new VerticalSobel(), pixels, 1, 1), 1e-9);
        // At the corner the border is clamped: columns 0, 0, 90
        assertEquals(30, at(new Mean(), pixels, 0, 0), 1e-9);
        assertEquals(90, at(new Range(), pixels, 0, 0), 1e-9);
        assertEquals(4 * 90, at(new HorizontalSobel(), pixels, 0, 0), 1e-9);
    }

}
