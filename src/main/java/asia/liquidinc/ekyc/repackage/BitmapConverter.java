/*
 * Converts image data between JPEG bytes, raw YUV frames and Bitmaps. The compression and decoding
 * helpers keep no state. Only the YUV path uses the stored Context, and it creates its own
 * RenderScript instance on every call.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class BitmapConverter implements BitmapCropper {
    public final Context context;

    public BitmapConverter(Context context) {
        this.context = context;
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
    }

    /**
     * The quality value is passed straight to Bitmap.compress, which accepts 0 to 100; the whole
     * encoded image is returned as one array.
     */
    public final byte[] compressToJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public final Bitmap decodeBitmap(byte[] data) {
        // Null or zero-length input returns null without calling the decoder, and bytes
        // BitmapFactory cannot decode also give null.
        if (data != null && data.length > 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return null;
    }

    public final Bitmap yuvToBitmap(byte[] data, int width, int height) {
        // A new RenderScript context is created and destroyed in each call, so no native resources
        // outlive a conversion but every call pays the setup cost.
        RenderScript renderScript = RenderScript.create(this.context);
        ScriptIntrinsicYuvToRGB yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
        // The input is a flat byte buffer as long as the frame data, while the output is shaped
        // width by height at four bytes per pixel; usage flag 1 is USAGE_SCRIPT.
        Allocation input = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.U8(renderScript)).setX(data.length).create(), 1);
        Allocation output = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(width).setY(height).create(), 1);
        input.copyFrom(data);
        yuvToRgb.setInput(input);
        yuvToRgb.forEach(output);
        // ARGB_8888 matches the RGBA_8888 output allocation, so copyTo can fill the Bitmap
        // directly.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.copyTo(bitmap);
        // All allocations, the script and the context are released before returning; only the
        // Bitmap survives the call.
        input.destroy();
        output.destroy();
        yuvToRgb.destroy();
        renderScript.destroy();
        return bitmap;
    }

    public final ArrayList decodeAll(byte[][] frames) {
        if (frames == null) {
            return null;
        }
        ArrayList bitmaps = new ArrayList<>();
        // Each frame yields exactly one entry, so the list has frames.length items, and empty or
        // undecodable frames appear as null at their own index.
        for (byte[] frame : frames) {
            bitmaps.add(decodeBitmap(frame));
        }
        return bitmaps;
    }
}
