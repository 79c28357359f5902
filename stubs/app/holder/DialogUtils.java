/*
 * Stands in for the image loader's request (package-private use of the image library the app
 * copied; the app's handlers name it DialogUtils): the image's uri, the target size, the decode
 * configuration, and the id its log lines carry. app.holder.RequestHandler and its subclasses
 * read it, api.UpdateHandler and app.holder.RequestLog log it.
 */
package app.holder;

import android.graphics.Bitmap;
import android.net.Uri;

public final class DialogUtils {
    public final int id;
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;
    /** With both target sizes set, the sample size follows the larger ratio (smaller image). */
    public final boolean scaleDown;
    public final boolean purgeable;
    public final Bitmap.Config config;

    public DialogUtils(int id, Uri uri, int targetWidth, int targetHeight, boolean scaleDown,
            boolean purgeable, Bitmap.Config config) {
        this.id = id;
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.scaleDown = scaleDown;
        this.purgeable = purgeable;
        this.config = config;
    }

    /** A target size means the bounds are decoded first to choose the sample size. */
    public boolean needsBounds() {
        return targetWidth != 0 || targetHeight != 0;
    }

    /** The id log lines show for this request, for example "[R3]". */
    public String logId() {
        return "[R" + id + ']';
    }

    /** The uri's path, the name log lines give for the image. */
    public String getName() {
        return String.valueOf(uri.getPath());
    }

    @Override
    public String toString() {
        return "Request{" + uri + (needsBounds() ? " resize(" + targetWidth + ',' + targetHeight + ')' : "") + '}';
    }
}
