/*
 * Stores consent sent by broadcast. A push-agreement action copies its boolean extra into the
 * default preferences and into AppPreferences.setPushSetting. An EULA-agreement action saves
 * today's date as last_agree_term_date. A null intent or any other action is ignored.
 */
package jp.co.ixvano.mydocomo.receiver;

import app.prefs.AppPreferences;

import prefs.PreferenceUtils;

import app.util2.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

public class MyDocomoDownloaderReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            AppPreferences settings = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
            switch (action) {
                case "com.ixvano.android.mydocomo.action.PUSH_AGREEMENT":
                    // Without the extra nothing changes. A false value is stored as well, so the
                    // broadcast can withdraw consent; ApplicationUpdateReceiver reads this key
                    // before its first welcome push.
                    if (intent.hasExtra("push_agreement")) {
                        SharedPreferences.Editor editor = PreferenceUtils.getPreferences(context).edit();
                        editor.putBoolean("push_agreement", intent.getBooleanExtra("push_agreement", false));
                        editor.apply();
                        settings.setPushSetting(intent.getBooleanExtra("push_agreement", false));
                        return;
                    }
                    return;
                case "com.ixvano.android.mydocomo.action.EULA_AGREEMENT":
                    // Only a true eula_agreement extra is recorded; a false or missing extra
                    // leaves the saved date as it is.
                    if (intent.hasExtra("eula_agreement") && intent.getBooleanExtra("eula_agreement", false)) {
                        // The pattern gives the date as eight digits, year then month then day, in
                        // the default locale and time zone.
                        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        NotificationHelper.getInstance();
                        settings.lastAgreeTermDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                        SharedPreferences preferences = settings.prefs;
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("last_agree_term_date", settings.lastAgreeTermDate);
                            editor.apply();
                        }
                        return;
                    }
                    return;
            }
        }
    }
}
