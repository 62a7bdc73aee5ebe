package al.tirana.pdfBarcodesProcessor.imageProcessor;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Contract for cropping barcode regions out of page images; the ratio setters hold no visible link
 * to the extract methods here, so how a set ratio shapes a later extraction rests on each
 * implementation.
 */
public interface ImageProcessor {

    /*
    Manually setup barcode to image ratio for extracting most prominent barcode from image
     */
    void setBarcodeRatioToImage(double ratio);

    /*
    Manually setup barcode to image ratio (up to 2 barcodes per image) for processing most prominent 1-2 barcodes per image
     */
    void setBarcodeRatioToImage(double ratio, double ratio2);

    /*
    Transform image(s) containing 1-2 barcodes into two images each containing only one barcode extracted from input image
     */
    List<BufferedImage> extractBarcodeImages(BufferedImage inputImg);

    /*
    Transform input image with barcode to image containing only barcode.
    Input image can contain more than 1 barcode but extracted image is one with the most prominent barcode on it.
     */
    BufferedImage extractBarcodeImage(BufferedImage inputImg);

    /*
    Rotate image at given angle
     */
    BufferedImage rotateImage(BufferedImage inputImg, double rotationAngle);

}
