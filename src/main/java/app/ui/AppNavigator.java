package app.ui;

import android.app.Activity;
import android.content.Intent;

import jp.co.ixvano.mydocomo.activity.MainActivity;

/** Opens the screen the app starts on once setup is done. */
public final class AppNavigator {
    private AppNavigator() {
    }

    /** Opens the main screen from the given activity. */
    public static void openDefault(Activity activity) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
    }
}
