/*
 * Unpacks a BufferedImage once into a row-major array of packed pixel ints and derives each
 * feature from that array on demand, caching nothing. The channel getters index the array directly
 * and expect x and y inside the image. Only the neighbourhood features go through grey, which
 * clamps offsets to the border, so they accept any pixel of the image, edges and corners included.
 * Hue, saturation and lightness each recompute the largest and smallest channel of the pixel.
 */
package ac.essex.gp.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The pixels of an image as the terminals read them, every value on the 0..255 scale of one
 * colour channel: RGB; hue, saturation and lightness (HSL); and, over the grey level (the mean of
 * R, G and B) of the 3x3 neighbourhood, mean, variance, range and the Sobel responses. Pixels
 * beyond the border read as the nearest border pixel.
 */
public class ImageData {

    protected int width;
    protected int height;
    protected int[] rgb;

    public ImageData(BufferedImage image) {
        width = image.getWidth();
        height = image.getHeight();
        // getRGB with scansize width puts pixel (x, y) at index y * width + x, which every getter
        // relies on; each int packs alpha, red, green and blue from the high byte to the low.
        rgb = image.getRGB(0, 0, width, height, null, 0, width);
    }

    /**
     * Reads an image file; a file that is no image throws, naming it.
     */
    public static BufferedImage read(File file) throws IOException {
        // ImageIO.read returns null rather than throwing when no reader recognises the file, hence
        // the check.
        BufferedImage image = ImageIO.read(file);
        if (image == null) throw new IOException(file.getName() + " is not an image");
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRed(int x, int y) {
        // Shifts the packed pixel so its red byte is lowest and masks off alpha; coordinates are
        // not clamped here.
        return (rgb[y * width + x] >> 16) & 0xFF;
    }

    public int getGreen(int x, int y) {
        return (rgb[y * width + x] >> 8) & 0xFF;
    }

    public int getBlue(int x, int y) {
        return rgb[y * width + x] & 0xFF;
    }

    /**
     * The hue's 0..360 degrees, scaled to 0..255; grey pixels have hue 0.
     */
    public double getHue(int x, int y) {
        int r = getRed(x, y), g = getGreen(x, y), b = getBlue(x, y);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        // Returning before the division avoids dividing by max - min = 0.
        if (max == min) return 0;
        double hue;
        // Each branch places the hue in sixths of the circle, red-led near 0, green-led near 2 and
        // blue-led near 4, shifted by the other two channels' difference; red-led hues can go
        // negative, e.g. (255, 0, 128) gives -128/255, so 6 is added before scaling to 0..255.
        if (max == r) hue = (g - b) / (double) (max - min);
        else if (max == g) hue = 2 + (b - r) / (double) (max - min);
        else hue = 4 + (r - g) / (double) (max - min);
        return (hue < 0 ? hue + 6 : hue) * 255 / 6;
    }

    public double getSaturation(int x, int y) {
        int r = getRed(x, y), g = getGreen(x, y), b = getBlue(x, y);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        if (max == min) return 0;
        int sum = max + min;
        // The spread is divided by the sum while lightness is at most half, else by 510 - sum;
        // e.g. (64, 128, 192) has sum 256, so 255 * 128 / 254.
        return 255.0 * (max - min) / (sum <= 255 ? sum : 510 - sum);
    }

    public double getLightness(int x, int y) {
        int r = getRed(x, y), g = getGreen(x, y), b = getBlue(x, y);
        // The midpoint of the largest and smallest channel, already on 0..255.
        return (Math.max(r, Math.max(g, b)) + Math.min(r, Math.min(g, b))) / 2.0;
    }

    /**
     * The grey level at (x + dx, y + dy), the border clamped.
     */
    protected double grey(int x, int y, int dx, int dy) {
        // Clamping makes a corner's neighbourhood repeat border pixels, e.g. at (0, 0) the -1
        // offsets read row and column 0 again.
        x = Math.min(width - 1, Math.max(0, x + dx));
        y = Math.min(height - 1, Math.max(0, y + dy));
        return (getRed(x, y) + getGreen(x, y) + getBlue(x, y)) / 3.0;
    }

    public double get3x3Mean(int x, int y) {
        double sum = 0;
        for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++) sum += grey(x, y, dx, dy);
        // Dividing by 9 holds everywhere, since clamped neighbours still count once each.
        return sum / 9;
    }

    public double get3x3Variance(int x, int y) {
        double mean = get3x3Mean(x, y), sum = 0;
        for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++) sum += Math.pow(grey(x, y, dx, dy) - mean, 2);
        return sum / 9;
    }

    public double get3x3Range(int x, int y) {
        // Starting at the opposite ends of the grey scale lets the first neighbour set both
        // bounds.
        double max = 0, min = 255;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                double grey = grey(x, y, dx, dy);
                max = Math.max(max, grey);
                min = Math.min(min, grey);
            }
        }
        return max - min;
    }

    /**
     * The right column less the left, weighted 1 2 1: positive where it grows lighter to the right.
     */
    public double getHorizontalSobel(int x, int y) {
        // On a uniform region the two sides cancel to 0; each side sums to 4 grey values, so the
        // response lies within plus or minus 4 * 255.
        return grey(x, y, 1, -1) + 2 * grey(x, y, 1, 0) + grey(x, y, 1, 1)
             - grey(x, y, -1, -1) - 2 * grey(x, y, -1, 0) - grey(x, y, -1, 1);
    }

    /**
     * The row below less the row above, weighted 1 2 1: positive where it grows lighter downwards.
     */
    public double getVerticalSobel(int x, int y) {
        return grey(x, y, -1, 1) + 2 * grey(x, y, 0, 1) + grey(x, y, 1, 1)
             - grey(x, y, -1, -1) - 2 * grey(x, y, 0, -1) - grey(x, y, 1, -1);
    }

}
