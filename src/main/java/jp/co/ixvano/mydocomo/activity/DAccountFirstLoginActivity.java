/*
 * Hosts the first-login screen and drives a chain of per-account auth dialogs, plus a JPKI result
 * hand-off. showAuthDialog and dismissAuthDialog manage a progress dialog, guarded by
 * sdkProgressDialogDismiss together with an AppUtils flag. Dialog results arrive through the
 * DetailActionListener callbacks. A successful result calls proceedNextStep, which passes the next
 * queued ID to startAuthFragment and, once the queue is empty, opens MainActivity once. onResume
 * rebuilds up to three maintenance notices from a stored JSON file. JPKI results, whether recorded
 * in preferences or returned through onActivityResult, are forwarded to MydJpkiResultActivity.
 */
package jp.co.ixvano.mydocomo.activity;

import app.dispatch2.TaggedCallback;

import app.prefs.AppPreferences;

import app.ui.FirstLoginClickListener;
import app.ui.FragmentCallback;
import app.ui.BaseMainActivity;

import account.ui.MessageDialogFragment;
import account.ui.DetailActionListener;

import app.widget.AnalyticsTracker;
import app.widget.HostKey;
import app.widget.UrlTable;
import app.widget.DeepLinkHandler;
import app.widget.ApiRequest;

import jpki.ApplicantInfo;
import jpki.AutoResultParam;
import jpki.JpkiResultHelper;

import app.util2.AppUtils;

import app.notice.ActivityProgressDialog;
import app.notice.NoticeView;

import core.FileKeys;

import storage.FileStorage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.model.MaintenanceDataStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class DAccountFirstLoginActivity extends BaseMainActivity implements DetailActionListener {

    /**
     * The current progress dialog. Each showAuthDialog replaces it, and dismissAuthDialog and
     * onDestroy dismiss it.
     */
    public ActivityProgressDialog progProgressDialog;

    /**
     * Read from the "mode" intent extra, defaulting to 1, and passed unchanged to startFlow from
     * onPositive.
     */
    public int mode = 1;

    /**
     * Built in onCreate from the saved request URL, and only when preferences record a JPKI run.
     * onActivityResult passes it to createResult, so it can be null there.
     */
    public ApplicantInfo jpkiSession = null;

    /**
     * True while a dialog from showAuthDialog is up. Together with the AppUtils flag, it refuses a
     * second show.
     */
    public boolean sdkProgressDialogDismiss = false;

    /**
     * Guards proceedNextStep so that MainActivity is started, and this activity finished, at most
     * once.
     */
    public boolean mainPending = true;

    /**
     * Account IDs still waiting for an auth dialog. proceedNextStep takes them from the front, one
     * per call.
     */
    public List<String> pendingAccountIdList = new ArrayList<>();
    /**
     * Passed as the first session argument of buildDialogBundle. Nothing in this class assigns it.
     */
    public String sessionId = null;

    @Override
    public final void onPositive() {
        // Logs the OK tap, then tries to show the progress dialog. If showAuthDialog refuses, the
        // flow is not started.
        AnalyticsTracker.INSTANCE.logCtDialog("ct_dialog_webauthn_ok");
        String displayMode = "2-";
        int authDispMode = 1;

        if (!showAuthDialog(this)) {
            return;
        }

        // The flow result comes back through TaggedCallback 13, with display mode "2-" and auth
        // display mode 1.
        startFlow("auth_flow_type_sel", null,
                new TaggedCallback(13, this), mode, displayMode, authDispMode);
    }

    @Override
    public final void onOptionSelected(int buttonAction, String tag) {
        // Whatever the tag, the progress dialog and the delayed flag are cleared first.
        AppUtils.resetFlagDelayed(getApplicationContext());
        dismissAuthDialog();

        // These three tags need no further action here.
        if ("network_error".equals(tag) || "input_account_error".equals(tag) || "account_exist_error".equals(tag)) {
            // auth sdk network error
        } else if ("error_authsdk".equals(tag)) {
            // Only button action 2 opens the cookie-operation error URL; other actions on this tag
            // do nothing.
            if (buttonAction == 2) { // Cookie term and data usage setting page
                DeepLinkHandler.openInBrowser(this, (String) UrlTable.webUrls.get(HostKey.COOKIE_OPERATION_ERROR), "");
            }
        } else {
            // Any other tag is a result dialog. A failure goes to ApiRequest; a success
            // moves on to the next queued ID or to MainActivity.
            if (!hasDialogBundle(this, tag)) {
                ApiRequest.handleDialogAction(this, tag, buttonAction);
                return;
            }
            proceedNextStep(true);
        }
    }

    @Override
    public final void onNegative() {
        AnalyticsTracker.INSTANCE.logCtDialog("ct_dialog_webauthn_cancel");
    }

    /**
     * For example, with ["A","B"] the first call opens a dialog for A and leaves ["B"], the second
     * opens B and leaves []. The third call starts MainActivity and finishes; a fourth call does
     * nothing because mainPending is now false.
     */
    public final void proceedNextStep(boolean popFromList) {
        if (pendingAccountIdList.size() > 0) {
            // start Auth dialog fragment for next d_account_id in list
            startAuthFragment(this, pendingAccountIdList.get(0), "");

            // remove it from the list
            pendingAccountIdList.remove(0);
        } else {
            if (mainPending) {
                new Intent();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                mainPending = false;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_daccount_first_login);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            applyEdgeToEdge(findViewById(R.id.mainContainer), getWindow());
        // The progress dialog covers the view setup below and is dismissed again after the buttons
        // are wired.
        showAuthDialog(this);

        Intent intent = null;
        if (getIntent() != null) {
            intent = getIntent();
            // When the extra is missing, mode stays at 1.
            this.mode = intent.getIntExtra("mode", 1);
            if (intent.getBooleanExtra("isFirstStart", false)) {
            }
        }

        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Toolbar toolBar = findViewById(R.id.appToolBar);
        toolBar.setBackgroundColor(getColor(R.color.color_white));
        View appLogo = toolBar.findViewById(R.id.toolbar_dcm_logo);
        appLogo.setVisibility(View.VISIBLE);
        LinearLayout removeLink = toolBar.findViewById(R.id.remove_daccount_login);
        removeLink.setVisibility(View.VISIBLE);
        // The toolbar link and the change button share FirstLoginClickListener, with selector 0
        // here and 1 below.
        removeLink.setOnClickListener(new FirstLoginClickListener(this, 0));

        AppCompatButton changeLinkbtn = findViewById(R.id.btnGoToD_Account);
        changeLinkbtn.setOnClickListener(new FirstLoginClickListener(this, 1));
        dismissAuthDialog();

        MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        AppPreferences pref = app.getSettings();
        // The flag is cleared first so that a recorded JPKI run is forwarded only once. The
        // session is then rebuilt from the saved request URL.
        if (pref.jpkiExecuted) {
            pref.setJpkiExecuted(false);

            jpkiSession = JpkiResultHelper.createApplicantInfo(this, pref.jpkiRequestUrl);
            // With no items there is nothing to report, so no result screen is started.
            if (!jpkiSession.items.isEmpty()) {
                // get URL parameters from session instance
                AutoResultParam resultParam = JpkiResultHelper.createResult(null, jpkiSession);

                // start result notification activity
                Bundle result = new Bundle();
                // The result uses the same "result_key" and "rsv0_key" extras as onActivityResult.
                result.putInt("result_key", resultParam.resultCode);
                result.putString("rsv0_key", resultParam.rsv0);
                Intent redirectIntent = new Intent(this, MydJpkiResultActivity.class);
                redirectIntent.putExtras(result);
                startActivity(redirectIntent);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        if (progProgressDialog != null && progProgressDialog.isShowing()) {
            progProgressDialog.dismiss();
        }
        dismissAuthDialog();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves the whole task to the background instead of closing this screen; the
            // event then still goes to super.
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LinearLayout layout = findViewById(R.id.layout_notice);
        Toolbar toolbar = findViewById(R.id.appToolBar);

        // The container is cleared on every resume so notices do not pile up across resumes.
        layout.removeAllViews();

        try {
            int maxNoticesToShow = 3;
            int noticesDisplayed = 0;

            // JSONファイルを読み込む
            Context context = getApplicationContext();
            String filename = FileKeys.fileKey(4);

            String noticeValue = FileStorage.readFile(context, filename).content;
            JSONObject rootObject = new JSONObject(noticeValue);
            // The "notice" value is read as a string and parsed again as an array.
            JSONArray noticeArray = new JSONArray(rootObject.getString("notice"));
            for (int i = 0; i < noticeArray.length(); i++) {
                // Each element is wrapped as {"notice": element} so that MaintenanceInfo.fromJson
                // reads it in the same shape as a single-notice document.
                String jsonString = new JSONObject().put("notice", noticeArray.get(i)).toString();

                // JSON文字列をMaintenanceInfoオブジェクトに変換
                MaintenanceInfo maintenanceInfo = MaintenanceInfo.fromJson(jsonString);
                if (maintenanceInfo != null) {
                    MaintenanceInfo.Notice notice = maintenanceInfo.getNotice();

                    // A notice passes only when its display flag starts with '1' and its emergency
                    // flag is exactly "0". An empty flag throws, which lands in the catch block
                    // and hides every notice.
                    if (notice.getDims_Disp_flag().charAt(0) != '1') {
                        continue;
                    }

                    if (!notice.getDims_Emg_disp_flag().equals("0")) {
                        continue;
                    }

                    String noticeDateStr = MaintenanceDataStore.getNoticeDate(notice);
                    if (TextUtils.isEmpty(noticeDateStr)) {
                        continue;
                    }

                    // 現在日時を取得
                    Date currentDate = new Date();

                    Locale currentLocale = Locale.getDefault();
                    // A date that does not match "yyyy-MM-dd HH:mm" throws ParseException, which
                    // is also handled by the catch block.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", currentLocale);
                    Date dateObj = sdf.parse(noticeDateStr);

                    if (dateObj == null) {
                        continue;
                    }

                    // date of maintenance info Should be Elder than or Equal to current date
                    if (currentDate.before(dateObj)) {
                        continue;
                    }

                    NoticeView noticeView = new NoticeView(this);
                    noticeView.bind(notice, true);
                    layout.addView(noticeView);
                    noticesDisplayed++;

                    // For example, with five eligible notices the loop stops after adding the
                    // third.
                    if (noticesDisplayed >= maxNoticesToShow) {
                        break;
                    }
                }
            }

            // Exactly one of the toolbar and the notice area is visible after this.
            if (noticesDisplayed == 0) {
                // If no valid notice is displayed, hide layout_notice and show appToolBar
                toolbar.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            } else {
                // If a valid notice is displayed, hide appToolBar and show layout_notice
                toolbar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // In case of an exception, hide layout_notice and show appToolBar
            toolbar.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 5000 is handled. The returned intent is combined with jpkiSession,
        // which is null if onCreate did not build one.
        if (requestCode == 5000) {
            // get URL parameters from Intent and session instance
            AutoResultParam resultParam = JpkiResultHelper.createResult(intent, jpkiSession);

            // start result notification activity
            Bundle result = new Bundle();
            result.putInt("result_key", resultParam.resultCode);
            result.putString("rsv0_key", resultParam.rsv0);
            Intent redirectIntent = new Intent(this, MydJpkiResultActivity.class);
            redirectIntent.putExtras(result);

            startActivity(redirectIntent);
        }
    }


    /**
     * Both guards are reset, the local flag and the AppUtils flag, so a later showAuthDialog can
     * show again.
     */
    public final void dismissAuthDialog() {
        if (progProgressDialog != null && progProgressDialog.isShowing()) {
            progProgressDialog.dismiss();
        }
        sdkProgressDialogDismiss = false;
        AppUtils.resetFlagDelayed(getApplicationContext());
    }

    public final boolean showAuthDialog(Activity activity) {
        // A show is refused only when both tryAcquireFlag returns true and a dialog is already
        // marked up. When sdkProgressDialogDismiss is false, the call always shows.
        boolean shouldDismiss = AppUtils.tryAcquireFlag(getApplicationContext(), false);
        if (shouldDismiss && sdkProgressDialogDismiss) {
            return false;
        }

        sdkProgressDialogDismiss = true;
        // Any earlier dialog is dismissed before the reference is replaced, so at most one stays
        // on screen.
        if (progProgressDialog != null && progProgressDialog.isShowing()) {
            progProgressDialog.dismiss();
        }

        progProgressDialog = new ActivityProgressDialog(activity);
        progProgressDialog.show();
        return true;
    }

    public final void startAuthFragment(Activity activity, String accountId, String sessionId) {
        // Null or empty IDs are ignored without showing anything.
        if (AppUtils.isNullOrEmpty(accountId))
            return;

        // The passed activity must be an AuthSdkActivity, or the cast throws ClassCastException.
        // The field and the parameter named sessionId are passed as two separate arguments.
        Bundle args = ((AuthSdkActivity) activity).buildDialogBundle(activity, accountId, this.sessionId, sessionId, false);

        // The account ID is used as the fragment tag, so a dialog already present for that ID is
        // not added again.
        if (getSupportFragmentManager().findFragmentByTag(accountId) == null) {
            messageDialog = MessageDialogFragment.newInstance(new FragmentCallback(3, this));
            messageDialog.setArguments(args);
            messageDialog.showOrQueue(getSupportFragmentManager(), accountId, this);
        }
    }

}
