/*
 * Holds the fixed settings a lightbox is built from: the frame and overlay images, the three
 * bottom button texts, and maxWidthCoef. maxWidthCoef is the fraction of screen width used as the
 * width limit when the content is measured. Every field is final and is set once in the
 * constructor.
 */
package regent3000.drawing.lightbox;

import regent3000.application.RImage;
import regent3000.drawing.RRectangleImages;

public class RLightboxConfig {

    public final RRectangleImages rectangleImages;

    public final RImage overlayImage;

    public final String okButtonText;

    public final String confirmationButtonText;

    public final String cancelButtonText;

    public final double maxWidthCoef;

    public RLightboxConfig(RRectangleImages rectangleImages, RImage overlayImage, String okButtonText, String confirmationButtonText, String cancelButtonText, double maxWidthCoef) {
        this.rectangleImages = rectangleImages;
        this.overlayImage = overlayImage;
        this.okButtonText = okButtonText;
        this.confirmationButtonText = confirmationButtonText;
        this.cancelButtonText = cancelButtonText;
        this.maxWidthCoef = maxWidthCoef;
    }

}
