/*
 * Reads an image and its mask and turns the mask into one boolean per pixel, so problems compare
 * against booleans instead of colours.
 */
package ac.essex.gp.training.segmentation;

import java.io.File;
import java.io.IOException;

import ac.essex.gp.util.ImageData;

/**
 * A training image and its mask, a picture of the same size whose white pixels are the
 * foreground.
 */
public class TrainingImage {

    public ImageData image;
    /** Indexed [x][y]: true for the foreground */
    public boolean[][] mask;

    public TrainingImage(File imageFile, File maskFile) throws IOException {
        image = new ImageData(ImageData.read(imageFile));
        ImageData maskImage = new ImageData(ImageData.read(maskFile));
        // A size mismatch fails at load time instead of as an index error during evaluation.
        if (maskImage.getWidth() != image.getWidth() || maskImage.getHeight() != image.getHeight()) {
            throw new IOException(maskFile.getName() + " is not the size of " + imageFile.getName());
        }
        mask = new boolean[image.getWidth()][image.getHeight()];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Only pure white counts; grey edges of an anti-aliased mask are background.
                mask[x][y] = maskImage.getRed(x, y) == 255 && maskImage.getGreen(x, y) == 255 && maskImage.getBlue(x, y) == 255;
            }
        }
    }

}
