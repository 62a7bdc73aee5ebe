/*
 * Finds barcode-like regions by sliding a window, sized as a fraction of the image, and keeping
 * the one with the most vertical edge runs; a second search skips the first region. Also rotates
 * images.
 */
package al.tirana.pdfBarcodesProcessor.imageProcessor;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

public class ImageProcessorImpl implements ImageProcessor {

  private double ratio, ratio2;

  public void setBarcodeRatioToImage(double ratio) {
    this.ratio = ratio;
  }

  public void setBarcodeRatioToImage(double ratio, double ratio2) {
    this.ratio = ratio;
    this.ratio2 = ratio2;
  }

  public List<BufferedImage> extractBarcodeImages(BufferedImage inputImg) {
    var taken = new Rectangle();
    // Both crops share one rectangle, so the second window cannot overlap the first.
    return List.of(crop(inputImg, ratio, taken), crop(inputImg, ratio2, taken));
  }

  public BufferedImage extractBarcodeImage(BufferedImage inputImg) {
    return crop(inputImg, ratio, new Rectangle());
  }

  public BufferedImage rotateImage(BufferedImage inputImg, double rotationAngle) {
    var rotated = new BufferedImage(inputImg.getWidth(), inputImg.getHeight(), BufferedImage.TYPE_INT_RGB);
    var graphics = rotated.createGraphics();
    // Rotates about the centre on a same-size canvas, so the corners are clipped.
    graphics.rotate(Math.toRadians(rotationAngle), rotated.getWidth() / 2.0, rotated.getHeight() / 2.0);
    graphics.drawImage(inputImg, 0, 0, null);
    return rotated;
  }

  private BufferedImage crop(BufferedImage img, double ratio, Rectangle taken) {
    // Both sides are scaled by the ratio, e.g. 0.25 on a 400x200 image gives a 100x50 window.
    int width = img.getWidth(), height = img.getHeight(), cropWidth = (int) (ratio * width), cropHeight = (int) (ratio * height);
    var run = new int[width + 1];
    var sum = new long[height + 1][width + 1];
    long best = -1;
    Rectangle found = null;
    for (int y = 1; y <= height; y++)
      for (int x = 1; x <= width; x++) {
        // Counts how many consecutive rows at this column show a change in bit 128 against the
        // left neighbour, so vertical bar edges score high.
        run[x] = x > 1 && ((img.getRGB(x - 1, y - 1) ^ img.getRGB(x - 2, y - 1)) & 128) != 0 ? run[x] + 1 : 0;
        sum[y][x] = run[x] + sum[y - 1][x] + sum[y][x - 1] - sum[y - 1][x - 1];
        var window = new Rectangle(x - cropWidth, y - cropHeight, cropWidth, cropHeight);
        // Windows crossing the top or left edge, or overlapping the taken area, score -1; the
        // others total their runs from the prefix table.
        long score = window.x < 0 || window.y < 0 || window.intersects(taken) ? -1 : sum[y][x] - sum[window.y][x] - sum[y][window.x] + sum[window.y][window.x];
        if (score > best) {
          best = score;
          found = window;
        }
      }
    taken.setBounds(found);
    return img.getSubimage(found.x, found.y, cropWidth, cropHeight);
  }
}
