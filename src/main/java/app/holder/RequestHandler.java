/*
 * Base for request handlers: subclasses report through canHandleRequest whether they accept a
 * request's data and produce that data in load, and by default allow no retries. Two static
 * helpers prepare BitmapFactory decode options: createBitmapOptions builds them from the request
 * data, and setSampleSize fills in the downsampling factor once the source dimensions are known.
 */
package app.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

public abstract class RequestHandler {
    /**
     * Whether or not this {@link RequestHandler} can handle a request with the given {@link DialogUtils}.
     */
    public abstract boolean canHandleRequest(DialogUtils data);

    /**
     * Loads the data for the given {@link DialogUtils}.
     */
    public abstract loader.ApiRequest load(DialogUtils data, int networkPolicy);

    public int getRetryCount() {
        return 0;
    }

    public boolean shouldRetry(NetworkInfo info) {
        return false;
    }

    public static void setSampleSize(
            int reqWidth,
            int reqHeight,
            int outWidth,
            int outHeight,
            BitmapFactory.Options options,
            DialogUtils data) {
        // Only an image larger than the requested size is sampled down, otherwise the factor is 1.
        // A zero requested side is ignored; scaleDown takes the larger ratio, otherwise the
        // smaller. Example: 4000x3000 into 1000x1000 gives ratios 3 and 4, so 3, or 4 with
        // scaleDown.
        int sampleSize =
                outHeight > reqHeight || outWidth > reqWidth
                        ? reqHeight == 0
                        ? (int) Math.floor((float) outWidth / reqWidth)
                        : reqWidth == 0
                        ? (int) Math.floor((float) outHeight / reqHeight)
                        : data.scaleDown
                        ? Math.max(
                                (int) Math.floor((float) outHeight / reqHeight),
                                (int) Math.floor((float) outWidth / reqWidth))
                        : Math.min(
                                (int) Math.floor((float) outHeight / reqHeight),
                                (int) Math.floor((float) outWidth / reqWidth))
                        : 1;
        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options yields pixels, not only bounds.
        options.inJustDecodeBounds = false;
    }

    /** Create {@code BitmapFactory.Options} based on the given {@code DialogUtils}. */
    public static BitmapFactory.Options createBitmapOptions(DialogUtils data) {
        final boolean justBounds = data.needsBounds();
        final boolean hasConfig = data.config != null;
        final boolean purgeable = data.purgeable;
        // Stays null when no bounds pass, config or purgeable flag is needed, so callers must
        // accept null.
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig || purgeable) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            options.inInputShareable = purgeable;
            options.inPurgeable = purgeable;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }
        return options;
    }
}
