package app.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The "versionup" dialog's OK button: opens this app's page in the store.
 */
public final class VersionUpHelper {

    private VersionUpHelper() {
    }

    /**
     * Starts through the activity, so a screen that cannot find a store app handles that itself
     * (BaseMainActivity shows its store-failure toast).
     */
    public static void startVersionUp(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
