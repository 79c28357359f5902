package account.ui;

import app.prefs.AppPreferences;
import app.widget.ScreenNavigator;

/**
 * 通知権限ダイアログから開始したプッシュ設定変更の接続結果。
 */
public final class PermissionConnectListener implements ScreenNavigator {
    public final NotificationPermissionDialog dialog;
    public final AppPreferences settings;
    /** The connect() argument the connection was started with. */
    public final boolean ignoreAlready;

    public PermissionConnectListener(NotificationPermissionDialog dialog, AppPreferences settings, boolean ignoreAlready) {
        this.dialog = dialog;
        this.settings = settings;
        this.ignoreAlready = ignoreAlready;
    }

    /**
     * @param result 0 when the push setting was changed on the server, an error code otherwise
     */
    @Override
    public final void navigate(int result) {
        if (dialog.progressDialog != null) {
            dialog.progressDialog.dismiss();
            dialog.progressDialog = null;
        }
        // プッシュ通知を有効として保存
        if (result == 0) {
            settings.setPushSetting(true);
        }
        dialog.dismiss();
    }
}
