/*
 * Applies a pending frame to an image view when run, which is usually posted to the UI thread.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public final class ImageUpdater implements Runnable {
    /**
     * Both fields must be assigned before the runnable runs; run reads them only at that time.
     */
    public ImageView imageView;
    public FrameImage pendingBitmap;

    @Override
    public final void run() {
        // A null frame clears the image and hides the view; a frame shows its bitmap and makes the
        // view visible.
        FrameImage bitmapResult = pendingBitmap;
        if (bitmapResult != null) {
            Bitmap bitmap = bitmapResult.bitmap;
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }
    }
}
