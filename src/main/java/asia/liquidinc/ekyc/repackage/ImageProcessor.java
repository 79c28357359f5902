package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * The document capture's bitmap work on camera frames: decodes a frame's NV21 bytes, and crops and
 * scales the decoded image for the card crop and its thumbnail.
 */
public final class ImageProcessor {
    public final Context context;
    public final BitmapDecoder decoder;

    public ImageProcessor(Context context, BitmapDecoder decoder) {
        this.context = context;
        this.decoder = decoder;
    }

    public ImageProcessor() {
        this(null, new BitmapDecoder());
    }

    /**
     * Decodes one preview frame (NV21 bytes of its width and height) to a bitmap.
     */
    public final FrameImage decode(CameraFrame frame) {
        YuvImage yuvImage = new YuvImage(frame.data, ImageFormat.NV21, frame.width, frame.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, frame.width, frame.height), 100, out);
        return new FrameImage(this.decoder.decode(out.toByteArray()));
    }

    /**
     * The image in ARGB_8888, the configuration the crop and scale steps work in.
     */
    public final FrameImage normalize(FrameImage image) {
        if (image.bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return image;
        }
        return new FrameImage(image.bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * Cuts the region, given in frame coordinates, out of the image; scale converts the region
     * into the image's pixels. The region is clipped to the image.
     */
    public final FrameImage crop(FrameImage image, float scale, IntRect region) {
        Bitmap bitmap = image.bitmap;
        int left = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) (region.left * scale)));
        int top = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) (region.top * scale)));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, (int) (region.width * scale)));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, (int) (region.height * scale)));
        return new FrameImage(Bitmap.createBitmap(bitmap, left, top, width, height));
    }

    /**
     * The image resized by scale in both directions (at least one pixel each way).
     */
    public final FrameImage scale(FrameImage image, float scale) {
        Bitmap bitmap = image.bitmap;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return new FrameImage(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
