package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Converts the images read from a card chip into what the verification server takes: photos and
 * document images as JPEG, a driver's licence external character as a TIFF file around its
 * image data. A null image gives null.
 */
public final class ImageConverter {

    public static byte[] convertPhoto(byte[] image) throws FeeCategories {
        return toJpeg(image);
    }

    public static byte[] convert(byte[] image) throws FeeCategories {
        return toJpeg(image);
    }

    public final byte[] convertDocumentImage(byte[] image) throws FeeCategories {
        return toJpeg(image);
    }

    /**
     * size is the character's side length as a decimal string (TiffBuilder.buildTiff).
     */
    public final byte[] convertCharacter(byte[] image, String size) throws FeeCategories {
        if (image == null) {
            throw new FeeCategories("external character image is null");
        }
        byte[] header;
        try {
            header = TiffBuilder.buildTiff(size, image.length);
        } catch (NumberFormatException e) {
            throw new FeeCategories("invalid external character size : " + size);
        }
        byte[] tiff = new byte[header.length + image.length];
        System.arraycopy(header, 0, tiff, 0, header.length);
        System.arraycopy(image, 0, tiff, header.length, image.length);
        return tiff;
    }

    private static byte[] toJpeg(byte[] image) throws FeeCategories {
        if (image == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            throw new FeeCategories("image could not be decoded");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
