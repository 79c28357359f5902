package internal.app.shared.core.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import jp.co.ixvano.mydocomo.activity.IconSettingPhotoActivity;

/**
 * The photo icon screen's rotate button: the shown photo turns by the screen's rotation step
 * (rotation degrees) and is fitted to the view again on its next draw, as a newly set photo is.
 */
public final class RotateClickListener implements View.OnClickListener {
    public final IconSettingPhotoActivity activity;

    public RotateClickListener(IconSettingPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap source = activity.photoView.getBitmap();
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(activity.rotation);
        activity.photoBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        activity.photoView.firstTime = true;
        activity.photoView.setImageBitmap(activity.photoBitmap);
    }
}
