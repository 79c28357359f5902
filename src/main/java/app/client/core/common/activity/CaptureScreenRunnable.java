package app.client.core.common.activity;

import android.view.View;
import android.widget.ImageView;

import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;

/** Takes away the screen capture the old home showed while it rebuilt its views. */
public final class CaptureScreenRunnable implements Runnable {
    public final BottomTabHostActivity activity;
    public final ImageView imageView;

    public CaptureScreenRunnable(BottomTabHostActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(null);
        imageView.setVisibility(View.GONE);
    }
}
