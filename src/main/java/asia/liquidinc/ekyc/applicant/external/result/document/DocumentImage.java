package asia.liquidinc.ekyc.applicant.external.result.document;

import android.graphics.Bitmap;

/**
 * One captured side of a document: its image, a second image of the same side where the method
 * takes one, and a sub image.
 */
public class DocumentImage {
    private final Bitmap image;
    private final Bitmap secondImage;
    private final Bitmap subImage;

    public DocumentImage(Bitmap image, Bitmap secondImage, Bitmap subImage) {
        this.image = image;
        this.secondImage = secondImage;
        this.subImage = subImage;
    }
}
