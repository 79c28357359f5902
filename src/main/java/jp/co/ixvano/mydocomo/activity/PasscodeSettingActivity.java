/*
 * Shows the passcode-lock settings: a switch that turns the lock on or off and a link to change
 * the passcode, both synced with the application repository. Turning the switch on or tapping the
 * link opens the lock screen in mode 7. It appears as an AppLockDialog when
 * AppUtils.shouldShowAsDialog says so, otherwise as AppLockActivity started for result with code
 * 202. The fragment records that code in pendingRequestCode, and onAppLockCompleted replays it
 * through onActivityResult, so completions share the handling that resyncs the switch. Cancelling
 * resets the switch; turning it off clears the lock at once.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import app.common.PreferenceUtils;

import app.ui.BaseMainActivity;
import core.app.main.common.fragment.AppLockDialog;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import androidx.preference.PreferenceFragmentCompat;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.service.CloudStorageService;

/**
 * ロック機能設定画面Activity
 *
 */
public class PasscodeSettingActivity extends BaseMainActivity implements AppLockDialog.Listener {

    /** 操作中のダイアログ */
    public AppLockDialog currentDialog;

    /**
     * Codes 201 and 203 are consumed without calling super; every code other than 201, 202 and 203
     * goes to super.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 201:
            case 203:
                {
                    // 何もしない
                    break;
                }
            case PasscodeSettingFragment.REQUEST_CODE_SET_PASSCODE:
                // パスコード設定画面
                {
                    // パスコードを設定した場合、パスコードを更新する
                    final MyDocomoApplication app = (MyDocomoApplication) this.getApplication();
                    // The switch is set from the stored usePasscodeLock rather than from
                    // resultCode; for example, if the stored value is still false, the switch goes
                    // back to off even though the user had turned it on.
                    final TwoStatePreference sw = PasscodeSettingFragment.getPasscodeSwitch((PasscodeSettingFragment) getPreferenceFragment());
                    final Preference p = ((PasscodeSettingFragment)getPreferenceFragment()).findPreference(PasscodeSettingFragment.KEY_CHANGE_PASSCODE);

                    // 設定値を元にスイッチとリンクを表示
                    sw.setChecked(app.getRepository().usePasscodeLock);
                    // With the lock on, the link is enabled and its click listener is replaced by
                    // one owned by the activity. That listener opens the change screen the same
                    // way but keeps the dialog in currentDialog, starts the activity from here,
                    // and does not touch pendingRequestCode.
                    if (sw.isChecked()) {
                        p.setEnabled(true);
                        p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(final Preference preference) {
                                // パスコード設定画面(変更)へ遷移
                                if (AppUtils.shouldShowAsDialog(PasscodeSettingActivity.this)) {
                                    PasscodeSettingActivity.this.currentDialog = AppLockDialog.newInstance(7, new ResultCallback() {
                                        @Override
                                        public void onResult(final BaseDialogFragment dialog) {
                                            // Clears currentDialog only if it still refers to this
                                            // dialog, so a newer dialog stored in the meantime is
                                            // kept; the fragment's callbacks follow the same rule
                                            // for passcodeDialog.
                                            if (PasscodeSettingActivity.this.currentDialog == dialog) {
                                                PasscodeSettingActivity.this.currentDialog = null;
                                            }
                                        }
                                    });
                                    PasscodeSettingActivity.this.currentDialog.showOrQueue(PasscodeSettingActivity.this.getSupportFragmentManager(), "tablet_fragment", PasscodeSettingActivity.this);

                                }else{
                                    final Intent intent = new Intent(PasscodeSettingActivity.this.getApplicationContext(), AppLockActivity.class);
                                    intent.putExtra("mode", 7);
                                    PasscodeSettingActivity.this.startActivityForResult(intent, PasscodeSettingFragment.REQUEST_CODE_SET_PASSCODE);
                                }
                                return false;
                            }
                        });
                    } else {
                        p.setEnabled(false);
                    }
                    break;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PreferenceUtils.shouldRedirect(this)) {
            return;
        }

        (this).setContentView(R.layout.activity_passcode_setting_preference);

        // ------ ヘッダー領域表示処理 ------
        // 「戻る」ボタンと画面タイトル領域を使用可能にする
        findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);

        // 画面タイトルエリアにパスコードロック設定画面用のタイトルを設定
        final TextView title = (TextView)this.findViewById(R.id.cToolbar_CenterTitle);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.passcode_lock_setting_title);

        // 「戻る」ボタンの処理
        final ImageView backButton = (ImageView)(this).findViewById(R.id.cToolbar_Prev);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                (PasscodeSettingActivity.this).finish();
            }
        });

        //PreferenceFragment を追加する。
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs on every onCreate, so a recreated activity gets a fresh fragment in place of a
        // restored one.
        transaction.replace(
                R.id.root_preference_fragment
                , new PasscodeSettingFragment()
                , null
        );
        transaction.commit();

        //画面遷移のトラッキングを取る
        final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
        if (analytics.firebaseAnalytics != null) {
            analytics.logEvent("Application", "DrawerScreen", "start_passcode_lock");
            final FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/start_passcode_lock", null);
            }
        }
    }

    @Override
    public void onAppLockCompleted() {
        // pendingRequestCode defaults to 201, so completing with no request
        // pending falls into the do-nothing case.
        onActivityResult(((PasscodeSettingFragment) getPreferenceFragment()).pendingRequestCode, RESULT_OK, new Intent());
    }
    /**
     * Needed because the switch's change listener returns true, so the switch already shows on
     * while the lock screen is open; resetting it from usePasscodeLock turns it back off when no
     * passcode was stored, without triggering the lock-off path.
     */
    @Override
    public void onAppLockCanceled() {
        // 設定値を元にスイッチを戻す
        final MyDocomoApplication app = (MyDocomoApplication) this.getApplication();
        final PasscodeSettingFragment p = (PasscodeSettingFragment) getPreferenceFragment();
        if (p !=null) {
            PasscodeSettingFragment.getPasscodeSwitch(p).setChecked(app.getRepository().usePasscodeLock);
        }
    }

    /**
     * Nothing to do on close; completion and cancel are handled by the two callbacks above.
     */
    @Override
    public void onAppLockClosed() {
    }

    @Override
    public void finish() {
        // タブレット用フラグメントを取得
        final AppLockDialog fragment = (AppLockDialog)this.getSupportFragmentManager().findFragmentByTag("tablet_fragment");

        // Looks up the dialog by the tag both the activity and the fragment pass to showOrQueue,
        // and dismisses it before the activity finishes.
        if (fragment != null) {
            // ActivityFinish時にフラグメントを削除
            fragment.dismiss();
        }
        super.finish();
    }

    /**
     * ロック機能設定画面Fragment
     *
     */
    public static class PasscodeSettingFragment extends PreferenceFragmentCompat {

        /** preference キー：パスコード使用切り替え */
        private static final String KEY_USE_PASSCODE_LOCK = "usePasscodeLock";
        /** preference キー：パスコード変更 */
        private static final String KEY_CHANGE_PASSCODE = "changePasscode";

        /** リクエストコード：パスコード設定画面 */
        public static final int REQUEST_CODE_SET_PASSCODE = 202;

        /** 操作中のダイアログ */
        public AppLockDialog passcodeDialog;

        /**
         * Read by the activity's onAppLockCompleted; set to 202 whenever this fragment opens the
         * lock screen.
         */
        public int pendingRequestCode = 201;

        @Override
        public void onCreate(final Bundle bundle) {
            super.onCreate(bundle);

            // super.onCreate must run first because it calls onCreatePreferences, which loads the
            // resource that holds this switch and the change link.
            final SwitchPreferenceCompat passcodeSwtich = (SwitchPreferenceCompat) findPreference(KEY_USE_PASSCODE_LOCK);
            passcodeSwtich.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    final Boolean value = (Boolean) newValue;
                    final MyDocomoApplication app = (MyDocomoApplication) getActivity().getApplication();
                    // Turning the switch on stores nothing here; the switch is re-synced later
                    // from usePasscodeLock in onActivityResult, onAppLockCanceled or onResume.
                    if (value) {
                        // パスコード設定画面へ遷移
                        pendingRequestCode = REQUEST_CODE_SET_PASSCODE;
                        if (AppUtils.shouldShowAsDialog(getContext())) {
                            passcodeDialog = AppLockDialog.newInstance(7, new ResultCallback() {
                                @Override
                                public void onResult(final BaseDialogFragment dialog) {
                                    if (passcodeDialog == dialog) {
                                        passcodeDialog = null;
                                    }
                                }
                            });
                            // getParentFragmentManager is the activity's manager, the same one
                            // finish searches for the tablet_fragment tag.
                            passcodeDialog.showOrQueue(getParentFragmentManager(), "tablet_fragment", getActivity());

                        }else{
                            final Intent intent = new Intent(getContext(), AppLockActivity.class);
                            intent.putExtra("mode", 7);
                            startActivityForResult(intent, REQUEST_CODE_SET_PASSCODE);
                        }
                    } else {
                        // パスコード解除
                        // setting値に解除状態を保存
                        app.getRepository().setUsePasscodeLock(false);
                        // 変更リンクを無効にする
                        final Preference p = findPreference(KEY_CHANGE_PASSCODE);
                        // The change link is disabled because there is no passcode to change once
                        // the lock is off; CloudStorageService is then started with this context.
                        p.setEnabled(false);
                        CloudStorageService.start(getContext());
                    }
                    // Returning true lets the switch take the new value at once, so it shows on
                    // before any passcode exists; the sync paths put it back if none gets stored.
                    return true;
                }
            });

            final Preference changePasscode = findPreference(KEY_CHANGE_PASSCODE);
            changePasscode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference preference) {
                    // パスコード設定画面(変更)へ遷移
                    pendingRequestCode = REQUEST_CODE_SET_PASSCODE;
                    if (AppUtils.shouldShowAsDialog(getContext())) {
                        passcodeDialog = AppLockDialog.newInstance(7, new ResultCallback() {
                            @Override
                            public void onResult(final BaseDialogFragment dialog) {
                                if (passcodeDialog == dialog) {
                                    passcodeDialog = null;
                                }
                            }
                        });

                        passcodeDialog.showOrQueue(getParentFragmentManager(), "tablet_fragment", getActivity());

                    }else{
                        final Intent intent = new Intent(getContext(), AppLockActivity.class);
                        intent.putExtra("mode", 7);
                        startActivityForResult(intent, REQUEST_CODE_SET_PASSCODE);
                    }
                    return false;
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();

            final MyDocomoApplication app = (MyDocomoApplication) getActivity().getApplication();

            final SwitchPreferenceCompat passcodeSwitch = (SwitchPreferenceCompat) findPreference(KEY_USE_PASSCODE_LOCK);

            // setChecked does not call the change listener, so this sync neither opens the lock
            // screen nor clears the lock; the link's enabled state then follows the synced switch.
            passcodeSwitch.setChecked(app.getRepository().usePasscodeLock);

            final Preference p = findPreference(KEY_CHANGE_PASSCODE);
            if (passcodeSwitch.isChecked()) {
                p.setEnabled(true);
            } else {
                p.setEnabled(false);
            }

            if (passcodeDialog != null) {
                // A dialog still in progress is handed the current activity each time the fragment
                // resumes.
                passcodeDialog.attachActivity(getActivity());
            }

            this.setDividerHeight(0);
        }

        @Override
        public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
            // The resource must contain the usePasscodeLock switch and the changePasscode link,
            // since onCreate and onResume use both without null checks.
            this.setPreferencesFromResource(R.xml.setting_passcode, rootKey);
        }

        /**
         * パスコードのスイッチ設定を取得する。
         * @return パスコードのスイッチ設定
         */
        public static SwitchPreferenceCompat getPasscodeSwitch(final PasscodeSettingFragment fragment) {
            // Casts without a check, so the preference under usePasscodeLock must be a
            // SwitchPreferenceCompat; the activity uses this to resync the switch.
            return (SwitchPreferenceCompat) fragment.findPreference(PasscodeSettingFragment.KEY_USE_PASSCODE_LOCK);
        }
    }

}
