/*
 * Builds the fixed inputs the tests share: constant nodes with a chosen value, comparison trees,
 * and PNG images written to a folder. writePair lays out an image and mask pair for the
 * segmentation problems, with a mask that is white exactly on the square and black elsewhere.
 */
package ac.essex.gp;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import ac.essex.gp.nodes.Constant;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.tree.Node;

/**
 * Trees and image files that the tests make.
 */
public class TestData {

    /** A constant of range 4 that draws the given value */
    public static Constant constant(int value) {
        // The Random subclass answers every nextInt with value, ignoring the bound, so even values
        // beyond 4 such as 128 come out as drawn.
        return new Constant(4, new Random() {
            public int nextInt(int bound) {
                return value;
            }
        });
    }

    /** The tree feature > value */
    public static Node more(Node feature, int value) {
        Node more = new More();
        more.child[0] = feature;
        more.child[1] = constant(value);
        return more;
    }

    /** Writes an image whose pixel (x, y) is rgb[y][x] */
    public static void write(File file, int[][] rgb) throws IOException {
        // Width comes from the first row, so every row must be as long; TYPE_INT_RGB keeps no
        // alpha.
        BufferedImage image = new BufferedImage(rgb[0].length, rgb.length, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < rgb.length; y++) {
            for (int x = 0; x < rgb[0].length; x++) image.setRGB(x, y, rgb[y][x]);
        }
        ImageIO.write(image, "png", file);
    }

    /**
     * Writes NAME.png, 8x8 pixels of green (0, 100, 0) with a 4x4 square from (2, 2), its left
     * half of colour left and its right half of colour right, and NAME.mask.png, white on the square.
     */
    public static void writePair(File folder, String name, int left, int right) throws IOException {
        int[][] image = new int[8][8], mask = new int[8][8];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                boolean square = x >= 2 && x < 6 && y >= 2 && y < 6;
                // E.g. writePair(folder, "a", 0xFFFFFF, 0x006400) leaves columns 4 and 5 of the
                // square the background green while the mask still marks them.
                image[y][x] = !square ? 0x006400 : x < 4 ? left : right;
                mask[y][x] = square ? 0xFFFFFF : 0;
            }
        }
        write(new File(folder, name + ".png"), image);
        write(new File(folder, name + ".mask.png"), mask);
    }

}
