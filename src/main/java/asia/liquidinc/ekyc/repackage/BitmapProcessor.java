package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

/**
 * The shared image processor (ReaderProvider): works on bitmaps through its BitmapConverter.
 */
public final class BitmapProcessor {
    public final BitmapConverter converter;

    public BitmapProcessor(BitmapConverter converter) {
        this.converter = converter;
    }

    /** Decodes one preview frame (NV21 bytes of its width and height) through the converter. */
    public final FrameImage decode(CameraFrame frame) {
        return new FrameImage(this.converter.yuvToBitmap(frame.data, frame.width, frame.height));
    }

    /** The image in ARGB_8888, the configuration the crop and scale steps work in. */
    public final FrameImage normalize(FrameImage image) {
        if (image.bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return image;
        }
        return new FrameImage(image.bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * Cuts the region, in frame coordinates, out of the image; scale converts it into the image's
     * pixels. The region is clipped to the image.
     */
    public final FrameImage crop(FrameImage image, float scale, IntRect region) {
        Bitmap bitmap = image.bitmap;
        int left = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) (region.left * scale)));
        int top = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) (region.top * scale)));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, (int) (region.width * scale)));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, (int) (region.height * scale)));
        return new FrameImage(Bitmap.createBitmap(bitmap, left, top, width, height));
    }

    /** The image resized by scale both ways (at least one pixel each way). */
    public final FrameImage scale(FrameImage image, float scale) {
        Bitmap bitmap = image.bitmap;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return new FrameImage(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
