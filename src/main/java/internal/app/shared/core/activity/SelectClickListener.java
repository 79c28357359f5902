package internal.app.shared.core.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import jp.co.ixvano.mydocomo.activity.IconSettingPhotoActivity;

/**
 * The photo icon screen's select button: the photo as shown (moved, zoomed, turned) is cut to the
 * circle frame and saved as the account's photo icon (filesDir/icon/&lt;account key&gt;.png, the
 * file AccountIconLoader shows); the screen then closes with RESULT_OK.
 * Open points: the iconType value of a photo icon and where the changed account is stored are not
 * in the tree.
 */
public final class SelectClickListener implements View.OnClickListener {
    public final IconSettingPhotoActivity activity;

    public SelectClickListener(IconSettingPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoView == null || activity.account == null) {
            return;
        }
        Bitmap shown = activity.drawViewToBitmap(activity.photoView);
        Bitmap icon = IconSettingPhotoActivity.cropBitmapToCircle(activity, shown);
        if (icon == null) {
            return;
        }
        activity.photoBitmap = icon;
        String name = activity.account.getKey();
        activity.saveIcon(name);
        activity.account.iconFile = name;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
