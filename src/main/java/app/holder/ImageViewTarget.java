/*
 * Weakly holds an image view together with its request; once the view is collected, the reference
 * is enqueued on the given queue, still carrying the request.
 */
package app.holder;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ImageViewTarget extends WeakReference {
    public final ActionRequest request;

    public ImageViewTarget(ActionRequest actionrequest, AppCompatImageView appcompatimageview, ReferenceQueue referencequeue) {
        super(appcompatimageview, referencequeue);
        request = actionrequest;
    }
}
