/*
 * Shows the passcode settings screen, reading and writing the application's AppPreferences. The
 * passcode and biometric switches are not clickable themselves. Their checked state is set from
 * useAppLock and useBioAuth, and clicks on the rows go to ToggleClickHandler and ClickHandler
 * instances built with this fragment. updateRows keeps row visibility in line with whether the
 * passcode is on, and refreshSwitches re-reads the preferences after a change and updates the
 * parent title. On destroy, a passcode that is off also forces biometric use off in storage, and
 * the first resume logs a screen view with the event chosen in onCreate.
 */
package account.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.biometric.BiometricManager;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;

/**
 * パスコード設定画面.
 */
public class PasscodeSettingFragment extends Fragment {

    /**
     * refreshSwitches casts this to AppSettingsFragment, so any non-null value must be of that
     * type; null skips the title update.
     */
    public SettingsCallback listener;

    /** デバイスのBackキー押下 */
    public BackPressedCallback backCallback;

    public View rootView;

    /** パスコードスイッチ */
    public SwitchCompat passcodeSwitch;

    /** パスコードオフ時に表示する領域 */
    public View passcodeRow;

    /** パスコードオン時に表示する領域 */
    public View passcodeSwitchRow;

    /** 指紋/顔認証 */
    public View bioAuthRow;

    /** 指紋/顔認証スイッチ */
    public SwitchCompat bioAuthSwitch;

    /** 画面が初回表示されたかどうかのフラグ。ログ出力用。 */
    public boolean screenLogged = false;

    /** 画面が初回表示されたさいのログ出力イベント名。 */
    public String pendingEvent = null;

    /** ActionBar「←」押下 */
    public final ToggleClickHandler backClickListener = new ToggleClickHandler(this, 1);

    /** パスコードオン時の領域の押下 */
    public final ToggleClickHandler rowClickListener = new ToggleClickHandler(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.isTabletLayout(getContext())) {
            // Only phone layouts register the back callback, tied to this fragment's lifecycle.
            // Tablet layouts leave backCallback null, which onDestroy checks for.
            backCallback = new BackPressedCallback(1, this);
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        }

        // パスコード表示ログ(初回表示時)
        if (!((MyDocomoApplication) getActivity().getApplication()).getSettings().useAppLock) {
            pendingEvent = "passcode_setting_off"; // use_passcode は OFF の状態から表示された
        } else {
            // When the passcode is already on, the first-resume screen view is logged with a null
            // event.
            pendingEvent = null;
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_passcode_setting, container, false);

        // set action bar
        final Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getContext().getColor(R.color.light_blue));
        toolbar.setVisibility(View.VISIBLE);

        final TextView title = rootView.findViewById(R.id.main_page_title);
        title.setText(R.string.setting_password_change);
        title.setVisibility(View.VISIBLE);

        // The toolbar back button appears only on phone layouts, matching the back callback
        // registered in onCreate.
        if (!AppUtils.isTabletLayout(getContext())) {
            final View backBtn = rootView.findViewById(R.id.btnBack);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(backClickListener);
        }

        // パスコード
        AppPreferences prefs = ((MyDocomoApplication) getActivity().getApplication()).getSettings();
        // A click anywhere on the passcode switch row goes to the toggle handler with code 0.
        rootView.findViewById(R.id.row_password_switch).setOnClickListener(new ToggleClickHandler(this, 0));

        // パスコード切り替えスイッチ
        passcodeSwitch = rootView.findViewById(R.id.passcodeSwitch);
        boolean enableLogin2 = prefs.useAppLock;
        passcodeSwitch.setChecked(enableLogin2);
        // The switch is made non-clickable and given its own touch listener, so its checked state
        // here comes from prefs through setChecked.
        passcodeSwitch.setClickable(false);
        passcodeSwitch.setOnTouchListener(new TouchResultListener(0));

        // パスコードオフ時の領域
        passcodeRow = rootView.findViewById(2131363738);

        // パスコードオン時の領域
        passcodeSwitchRow = rootView.findViewById(R.id.row_password_switch_off);
        // This row is shown while the passcode is on and uses the shared rowClickListener, built
        // with code 2.
        passcodeSwitchRow.setOnClickListener(rowClickListener);

        // パスコード変更
        rootView.findViewById(R.id.row_change_password).setOnClickListener(new ClickHandler(this, 0, prefs));

        // 指紋/顔認証
        bioAuthRow = rootView.findViewById(R.id.row_use_biometric);
        bioAuthSwitch = rootView.findViewById(R.id.biometricSwitch);
        bioAuthSwitch.setChecked(prefs.useBioAuth);
        bioAuthSwitch.setClickable(false);
        bioAuthSwitch.setOnTouchListener(new TouchResultListener(1));

        // Rows are set from the stored flag before the view is returned, so the screen first
        // appears matching prefs.
        updateRows(enableLogin2);
        return rootView;
    }

    /** パスコード関連画面の更新 */
    public final void refreshSwitches() {
        // Needs onCreateView to have run, because it writes to the switch and row fields set
        // there. The preferences are read fresh each call.
        AppPreferences prefs = ((MyDocomoApplication) getActivity().getApplication()).getSettings();
        boolean enableLogin = prefs.useAppLock;
        passcodeSwitch.setChecked(enableLogin);
        if (listener != null) {
            ((AppSettingsFragment) listener).updateTitle();
        }
        updateRows(enableLogin);
    }

    /**
     * パスコード設定の変更状態に応じたパスコード関連画面の更新.
     *
     * @param usePasscode パスコード利用中の場合に true
     */
    public final void updateRows(boolean usePasscode) {
        // Exactly one of the two passcode rows is visible. The biometric row also needs
        // BiometricManager status 0.
        passcodeRow.setVisibility(usePasscode ? View.GONE : View.VISIBLE);
        passcodeSwitchRow.setVisibility(usePasscode ? View.VISIBLE : View.GONE);

        boolean hasAccount = BiometricManager.from(
                requireContext()
        ).canAuthenticate() == 0;
        // With the passcode off, the biometric row is hidden whatever the device reports.
        boolean showBiometric = usePasscode && hasAccount;
        bioAuthRow.setVisibility(showBiometric ? View.VISIBLE : View.GONE);
    }

    /** パスコード認証ダイアログを表示する. */
    public final void showPasscodeDialog() {
        final PasscodeDialogFragment fragment = new PasscodeDialogFragment();
        // Setting callback to this lets the dialog report back to this fragment; the dialog is
        // shown through the child fragment manager.
        fragment.callback = this;
        fragment.show(getChildFragmentManager(), "passcode authentication");
        AnalyticsTracker.INSTANCE.logEvent("application", "fa_label", AppUtils.normalizeAndJoin("view_passcode_setting"));
    }

    @Override
    public final void onDestroy() {
        if (backCallback != null) {
            // Removed explicitly and then cleared, so the dispatcher no longer holds this callback
            // after destroy.
            backCallback.remove();
            backCallback = null;
        }

        AppPreferences settings = ((MyDocomoApplication) requireActivity().getApplication()).getSettings();
        boolean isPasscodeProcessing = settings.useAppLock;

        // パスコードがオフの場合は生体認証もオフにして保存する
        if (!isPasscodeProcessing) {
            settings.useBioAuth = false;
            SharedPreferences preferences = settings.prefs;
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("useBioAuth", settings.useBioAuth);
                // commit writes synchronously, so the cleared flag is stored before
                // super.onDestroy runs.
                editor.commit();
            }
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean enableLogin2 = ((MyDocomoApplication) requireActivity().getApplication()).getSettings().useAppLock;
        boolean hasAccount = BiometricManager.from(
                requireContext()
        ).canAuthenticate() == 0;
        // The biometric row is recomputed on every resume, so a change in the device's biometric
        // status while the screen was away is picked up.
        bioAuthRow.setVisibility(enableLogin2 && hasAccount ? View.VISIBLE : View.GONE);

        // パスコード表示ログ(初回表示時)
        if (!screenLogged) {
            // The flag is set before logging, so later resumes never log the screen view again.
            screenLogged = true;
            AnalyticsTracker.INSTANCE.logScreenView(this.getClass().getSimpleName(), pendingEvent);
        }
    }
}
