package jp.co.ixvano.mydocomo.activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.cpiz.android.bubbleview.BubbleTextView;

import app.core.lib.common.AccountRepository;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import client.app.core.base.account.AccountManager;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.LinkInfo2;
import account.ui.OptionSelectedListener;
import app.ui.BaseMainActivity;
import client.app.core.base.screen.TabPagerAdapter;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import android.text.TextUtils;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionSupplementaryMessage;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomTabHostActivity extends BaseMainActivity implements OptionSelectedListener, AppSession.SessionListener {

    // バルーンを向けるタブのビューID
    public int pendingTabIndex;
    public TextView accountSpinnerText;
    public AccountStorage currentAccount;
    public long accountId;
    // 現在の更新種別
    public String balloonTag;
    public Recommend recommendFirst;
    public Recommend recommendSecond;
    public Recommend recommendThird;
    public Recommend recommendFourth;
    public int errorMessageResId;
    public DrawerLayout drawerLayout;
    public View contentView;
    public com.cpiz.android.bubbleview.BubblePopupWindow analyticsTracker;
    public BubbleTextView bubbleTextView;
    public AccountManager accountMenu;
    public TextView noticeText;
    public boolean initialized;
    public UpperTabViewPagerIndicator upperTabIndicator;
    public BottomTabViewPagerIndicator bottomTabIndicator;
    public RadioGroup tabRadioGroup;
    public AccountStorage accountManager;
    public SparseArray<Fragment> fragmentsByPosition;
    public AppSession.UpdateListener pagerAdapter;
    /**
     * Target screen from the supplementary message, with 1 folded into 0. The balloon is used only
     * for 0, 2 and 3.
     */
    public int pendingTab = 0;
    public String pendingEvent = null;         // バルーン表示に使う文言
    public String lastScreenId = null;
    public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();
    public ArrayList<MaintenanceInfo> maintenanceNewList = new ArrayList<>();
    public ArrayList<MaintenanceInfo> allMaintenanceInfos = new ArrayList<>();
    public ArrayList<AccountStorage> accountList2 = new ArrayList<>();
    /**
     * Once true, startAllManualUpdate reuses the existing account list instead of rebuilding it.
     */
    public boolean allManualPending = false;
    /**
     * Set after a manual update with a tag other than "start_update". Until then, manual tags take
     * the first-run path.
     */
    public boolean hasUpdateFlag = false;
    /**
     * Set after a "start_update" connect. Until then, "start_update" takes the first-run path in
     * startUpdate.
     */
    public boolean isDataLoaded = false;
    public int pendingCount = 0;
    public int retryCount = 0;
    public int errorCount = 0;
    public ArrayList<AccountStorage> fidoAccounts = new ArrayList<>();
    public AppSession activeDialog = null;
    public BaseMainActivity.ConnectCallback connectCallback = null;
    public boolean isBalloonShown = false;
    public int retryCount2 = 0;
    /**
     * When true, the next showSupplementaryMessage call shows the balloon even if the update ID is
     * unchanged. It is cleared there.
     */
    public boolean dataLoaded = false;
    public Handler uiHandler = null;
    public boolean dialogShown = false;
    public Boolean defaultTrue = Boolean.TRUE;
    public boolean activityVisible = false;
    public int currentTabPosition = 0;

    public interface TabHostListener {}

    /**
     * Reads the stored supplementary message config and picks the balloon text and target tab. It
     * shows the balloon on a bottom tab at most once per update ID.
     */
    public final void showSupplementaryMessage() {
        // Reset first, so balloon text from an earlier call cannot survive when the stored message
        // is missing or empty.
        pendingEvent = null;
        accountMenu = new AccountManager();
        accountMenu.load(getApplicationContext(), "screenconstruction.supplementarymessage");
        if (!TextUtils.isEmpty(accountMenu.json)) {
            ScreenConstructionSupplementaryMessage screenConstructionSupplementaryMessages = ScreenConstructionSupplementaryMessage.fromJson(accountMenu.json);
            if (screenConstructionSupplementaryMessages.getSupplementaryMessage() != null) {
                if (screenConstructionSupplementaryMessages.getSupplementaryMessage().getList() != null) {
                    ArrayList<ScreenConstructionSupplementaryMessage.SupplementaryMessage.List> supplementaryMessages = screenConstructionSupplementaryMessages.getSupplementaryMessage().getList();
                    // ガイドメッセージの更新ID
                    String updateId = screenConstructionSupplementaryMessages.getSupplementaryMessage().getUpdateId();
                    if (supplementaryMessages != null && supplementaryMessages.size() > 0) {
                        // 表示指定のメッセージがなければ先頭のメッセージを使う
                        ScreenConstructionSupplementaryMessage.SupplementaryMessage.List supplementaryMessage = screenConstructionSupplementaryMessages.getSupplementaryMessage().getList().get(0);
                        // Uses the first entry with display 1. If none has it, the first list
                        // entry stays chosen and its display value decides below.
                        for (ScreenConstructionSupplementaryMessage.SupplementaryMessage.List message : supplementaryMessages) {
                            if (message.getDisplay() == 1) {
                                supplementaryMessage = message;
                                break;
                            }
                        }

                        int supplementaryMessageType;
                        if (AppUtils.isNotNull(supplementaryMessage)) {
                            pendingTab = supplementaryMessage.getTargetScreen();
                            supplementaryMessageType = supplementaryMessage.getDisplay();
                            // バルーンに表示する文言
                            pendingEvent = supplementaryMessage.getText();
                        } else {
                            supplementaryMessageType = 0;
                        }
                        // Target screen 1 is folded into 0, so screens 0 and 1 both aim the
                        // balloon at the customer info tab. Only 0, 2 and 3 get a balloon further
                        // down.
                        if (pendingTab == 1) {
                            pendingTab = pendingTab - 1;
                        }

                        // An empty update ID ends here, with pendingTab and pendingEvent already
                        // set from the chosen message, but no balloon and nothing stored.
                        if (TextUtils.isEmpty(updateId)) {
                            return;
                        }

                        // 保持している最後の更新ID
                        AccountRepository repository = ((MyDocomoApplication) getApplication()).getRepository();
                        String preferenceUpdatedId = repository.supplementaryUpdateId;
                        RelativeLayout parent = (RelativeLayout) findViewById(com.ixvano.android.mydocomo.R.id.drawer_parent);

                        if (!TextUtils.isEmpty(pendingEvent)) {
                            // With no stored update ID yet, any message of display type 1 shows a
                            // balloon. Once an ID is stored, the balloon needs a different ID or a
                            // set dataLoaded flag.
                            if (!TextUtils.isEmpty(preferenceUpdatedId)) {
                                // 更新IDが変わったか、再表示が求められている場合にバルーンを出す
                                boolean updateBalloon = !preferenceUpdatedId.equals(updateId) ||  dataLoaded;

                                // The re-show request is one-shot. It is cleared here whether or
                                // not a balloon ends up placed on this call.
                                dataLoaded = false;

                                if (updateBalloon && supplementaryMessageType == 1) {
                                    if (pendingTab == 0 || pendingTab == 2 || pendingTab == 3) {
                                        if (pendingTab == 0) {
                                            pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_customerinfo;
                                        } else if (pendingTab == 2) {
                                            pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_mail_setting;
                                        } else if (pendingTab == 3) {
                                            pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_support;
                                        }
                                        bubbleTextView.setText(pendingEvent);

                                        isBalloonShown = true;
                                        // The update ID is stored when the balloon is set up, so
                                        // the same message is not shown again unless its ID
                                        // changes or dataLoaded is set.
                                        repository.saveSupplementaryUpdateId(updateId);
                                        if (null != parent) {
                                            // The balloon is placed only when parent and
                                            // drawerLayout exist and drawerLayout.isDrawerOpen(parent)
                                            // returns false. Otherwise the text and stored ID are
                                            // still updated.
                                            if (null != drawerLayout
                                                && !drawerLayout.isDrawerOpen(parent)) {
                                                if (null != analyticsTracker) {
                                                    analyticsTracker.f(bottomTabIndicator.getRootView().findViewById(pendingTabIndex), com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Down, 20, false);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (supplementaryMessageType == 1) {
                                if (pendingTab == 0 || pendingTab == 2 || pendingTab == 3) {
                                    if (pendingTab == 0) {
                                        pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_customerinfo;
                                    } else if (pendingTab == 2) {
                                        pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_mail_setting;
                                    } else if (pendingTab == 3) {
                                        pendingTabIndex = com.ixvano.android.mydocomo.R.id.Bottom_tab_view_pager_indicator_tab_support;
                                    }
                                    bubbleTextView.setText(pendingEvent);

                                    isBalloonShown = true;
                                    repository.saveSupplementaryUpdateId(updateId);
                                    if (null != parent) {
                                        if (null != drawerLayout
                                            && !drawerLayout.isDrawerOpen(parent)) {
                                            if (null != analyticsTracker) {
                                                analyticsTracker.f(bottomTabIndicator.getRootView().findViewById(pendingTabIndex), com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Down, 20, false);
                                            }
                                        }
                                    }
                                }
                            }
                            // The GA event depends only on analyticsTracker.isShowing(). It can
                            // fire on a call that placed no balloon if one is already showing.
                            if (null != analyticsTracker && analyticsTracker.isShowing()) {
                                // GAトラッキング バルーン表示
                                String label = supplementaryMessage.getGaLabel();
                                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                                // Without an underlying tracker the event is dropped. This is the
                                // method's last step, so the return skips nothing else.
                                if (tracker.tracker == null) {
                                    return;
                                }
                                tracker.sendEvent("Application", "Balloon", label);
                            }
                        }
                    }
                }
            }
        }
    }

    // お知らせ一覧を読み込む
    public final void loadMaintenanceInfo() {
        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        AccountRepository repository = application.getRepository();
        accountManager = repository.getCurrentAccount();
        // With no current account the three lists are left as they were, not cleared.
        if (accountManager != null) {
            // メンテナンス情報一覧の初期化
            maintenanceInfos.clear();
            maintenanceNewList.clear();
            allMaintenanceInfos.clear();
            try {
                // JSON を MaintenanceInfo (Gsonのクラス) にデシリアライズ
                JSONArray array = repository.maintenanceNotices;
                if (0 != array.length()) { // JSONがあれば
                    for (int i = 0; i < array.length(); i++) {
                        MaintenanceInfo infoList = MaintenanceInfo.fromJson(array.get(i).toString());
                        // Common notices are kept only if hasAvailableNotice() is true. They never
                        // go into maintenanceNewList.
                        if (infoList.hasAvailableNotice()) {
                            maintenanceInfos.add(infoList);
                            allMaintenanceInfos.add(infoList);
                        }
                    }
                }
                // 現在のアカウントに紐付くお知らせを取得
                String jsonText = accountManager.getNoticeJson(this);
                // An empty notice JSON for the account skips this part. Only the common notices
                // are then sorted and trimmed.
                if (!"".equals(jsonText)) { //　JSONが空でない場合
                    JSONObject tempObject = new JSONObject(jsonText);
                    // JSONよりJSONArrayを取り出す
                    JSONArray notices;
                    notices = new JSONArray(tempObject.getString("notice"));
                    for (int i = 0; i < notices.length(); i++) {
                        // Each array element is wrapped under a "notice" key before parsing. For
                        // example, element X becomes {"notice":X}.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("notice", notices.get(i));
                        MaintenanceInfo randomInfo = MaintenanceInfo.fromJson(jsonObject.toString());
                        // Account notices are added without the availability filter and are also
                        // recorded in maintenanceNewList.
                        maintenanceInfos.add(randomInfo);
                        // メンテナンス情報更新Listの追加
                        maintenanceNewList.add(randomInfo);
                        allMaintenanceInfos.add(randomInfo);
                    }
                }
                // お知らせListを並べ替える
                ArrayList<MaintenanceInfo> tempList;
                // The sort runs on a copy. maintenanceInfos is then refilled with the first 20
                // entries, indexes 0 to 19: for 35 sorted notices, 15 are dropped.
                // allMaintenanceInfos keeps every notice, unsorted and untrimmed.
                tempList = new ArrayList<>(maintenanceInfos);
                sortNotices(tempList);
                // 上位20件だけを残す
                maintenanceInfos.clear();
                for (int i = 0; i < tempList.size(); i++) {
                    if (i > 19) {
                        break;
                    }
                    maintenanceInfos.add(tempList.get(i));
                }
            } catch (JSONException e) {
                // JSON解析エラーは無視する
            }
        }
    }

    // ウィジェットから渡されたエラーのダイアログを表示する
    public void showWidgetErrorDialog(String actionErrorWidget) {
        // A null or empty action string returns before the string switch, so the switch never sees
        // null.
        if (TextUtils.isEmpty(actionErrorWidget)) {
            return;
        }
        MyDocomoApplication application = (MyDocomoApplication) getApplicationContext();
        AccountRepository repository = application.getRepository();
        Bundle fragmentTransactionBundle = new Bundle();
        AccountStorage anAccount = repository.findAccount(accountId);
        // Strings not listed below leave -1. The second switch then returns without building or
        // showing a dialog.
        int dialogFlag = -1;
        switch (actionErrorWidget) {
            // ロックされたID、又は、パスワード
            case "widget_lock_account_error":
                dialogFlag = 6;
                break;
            // 鍵取得失敗時
            case "widget_fail_get_key":
                dialogFlag = 3;
                break;
            // ウィジットネットワークエラー
            case "widget_network_error":
                dialogFlag = 0;
                break;
            // widget ver up
            case "widget_versionup":
                dialogFlag = 1;
                break;
            // FIDO認証失敗
            case "widget_fail_fido_auth":
                dialogFlag = 10;
                break;
            // widget メンテナンス
            case "widget_maintenance":
                dialogFlag = 2;
                break;
            // ドコモビジネスプレミアムクラブエラー
            case "widget_corporation_account":
                dialogFlag = 8;
                break;
            case "widget_two_auth_error":
                dialogFlag = 5;
                break;
            // 不明なエラー
            case "widget_unknown_error":
                dialogFlag = 7;
                break;
            // ログイン失敗
            case "widget_fail_login_error":
                dialogFlag = 4;
                break;
            // データ取得失敗
            case "widget_fail_get_data":
                dialogFlag = 9;
                break;
            default:
                break;
        }
        // エラーダイアログの内容を設定
        switch (dialogFlag) {
            // ネットワークエラー
            case 0:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                String message = getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_can_not_connect_network);
                fragmentTransactionBundle.putString("message", message);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                break;
            // バージョンアップ
            case 1:
                String updateMessageText;
                String updateApkURL;
                updateApkURL = application.updateLinkUrl;
                updateMessageText = application.updateMessage;
                LinkInfo2 link = new LinkInfo2(updateApkURL, application.updateLinkTitle);
                // ダイアログにタイトルを設定
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_update_confirmation_title));
                fragmentTransactionBundle.putString("message", updateMessageText);
                fragmentTransactionBundle.putParcelable("link", link);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.dialog_update_confirmation_update_now));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.dialog_update_confirmation_update_later));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                break;
            // メンテナンス
            case 2:
                // ダイアログにタイトルを設定
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_maintenance_error_title));
                // ダイアログにメッセージを設定
                String messageDefault = getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_maintenance_error_message);
                fragmentTransactionBundle.putString("message", messageDefault);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.dialog_maintenance_error_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.sendErrorLabel(getString(com.ixvano.android.mydocomo.R.string.da_error_5));
                break;
            // 鍵取得失敗
            case 3:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                String messageDefault2 = getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_wait_a_long);
                fragmentTransactionBundle.putString("message", messageDefault2);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_close));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.sendErrorLabel(getString(com.ixvano.android.mydocomo.R.string.da_error_7));
                break;
            // ログイン失敗
            case 4:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                String messageDefault3 = getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_can_not_auth);
                fragmentTransactionBundle.putString("message", messageDefault3);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                // When the account is not found, the login error label is built from 100 instead
                // of the stored failure count.
                int failCountDefault = 100;       // ログイン失敗数デフォルト
                if (anAccount != null) {
                    failCountDefault = anAccount.getLoginFailureCount(getApplicationContext());
                }
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                tracker.sendErrorLabel(tracker.getLoginErrorLabel(this, failCountDefault));
                break;
            // 2段階認証エラー
            case 5:
                String message2 = getResources().getString(com.ixvano.android.mydocomo.R.string.notice_screen_message);
                fragmentTransactionBundle.putString("message", message2);
                fragmentTransactionBundle.putString("label_positive", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_close));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.sendErrorLabel(getString(com.ixvano.android.mydocomo.R.string.da_error_9));
                break;
            // ロックされたID、又は、パスワード
            case 6:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                String messageDefault_2 = getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_locked_id_and_password);
                fragmentTransactionBundle.putString("message", messageDefault_2);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.sendErrorLabel(getString(com.ixvano.android.mydocomo.R.string.da_error_3));
                break;
            // 不明なエラー
            case 7:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                String messageDefault_3 = getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_wait_a_long);
                fragmentTransactionBundle.putString("message", messageDefault_3);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                // When the account is not found, the error label is built from 0.
                int failCountDefault_2 = 0;
                if (anAccount != null) {
                    failCountDefault_2 = anAccount.getErrorCount(getApplicationContext());
                }
                String errorMessageCodes = AnalyticsTracker.INSTANCE.getErrorLabel(this, failCountDefault_2);
                AnalyticsTracker.INSTANCE.sendErrorLabel(errorMessageCodes);
                break;
            // ドコモビジネスプレミアムクラブID
            case 8:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_title));
                String messageDefault_4 = getResources().getString(com.ixvano.android.mydocomo.R.string.error_dialog_about_docomo_business_premium_club);
                fragmentTransactionBundle.putString("message", messageDefault_4);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.sendErrorLabel(getString(com.ixvano.android.mydocomo.R.string.da_error_6));
                break;
            // データ取得エラー
            case 9:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_can_not_get_data_title));
                String messageDefault_5 = getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_can_not_get_data_message);
                fragmentTransactionBundle.putString("message", messageDefault_5);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.dialog_can_not_get_data_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                AnalyticsTracker.INSTANCE.sendErrorLabel(getString(com.ixvano.android.mydocomo.R.string.da_error_7));
                break;
            // fido認証失敗
            case 10:
                fragmentTransactionBundle.putString("title", getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_can_not_get_data_title));
                String message3 = getResources().getString(com.ixvano.android.mydocomo.R.string.dialog_fido_authorization_error_widget_update_message);
                fragmentTransactionBundle.putString("message", message3);
                fragmentTransactionBundle.putString("label_positive", getString(com.ixvano.android.mydocomo.R.string.error_dialog_workaround));
                fragmentTransactionBundle.putString("label_negative", getString(com.ixvano.android.mydocomo.R.string.error_dialog_ok));
                fragmentTransactionBundle.putBoolean("cancelable", false);
                int failCountDefault_3 = 0;
                if (anAccount != null) {
                    failCountDefault_3 = anAccount.getErrorCount(getApplicationContext());
                }
                String errorMessageCodes_2 = AnalyticsTracker.INSTANCE.getErrorLabel(this, failCountDefault_3);
                AnalyticsTracker.INSTANCE.sendErrorLabel(errorMessageCodes_2);
                break;
            default:
                return;
        }
        // The listener clears shownDialog only if it still points at this dialog, so dismissing an
        // older dialog cannot drop a newer one.
        shownDialog = MessageDialogFragment.newInstance(new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialogFragment) {
                BaseMainActivity activity = BottomTabHostActivity.this;
                if (activity.shownDialog == dialogFragment) {
                    activity.shownDialog = null;
                }
            }
        });
        // ダイアログ表示処理
        shownDialog.setArguments(fragmentTransactionBundle);
        // The widget action string is passed as the tag for this dialog.
        shownDialog.showOrQueue(getSupportFragmentManager(), actionErrorWidget, this);
    }

    public void onUpdateResult(final String tag, final int result) {
        if (TextUtils.isEmpty(tag)) {
            // データ更新の出所が不明の場合は無視する
            return;
        }
        // Empty tags have already returned, so only "manual_widgetL" and "auto" reach the result
        // check.
        if (!"".equals(tag) && !"manual_widgetL".equals(tag) && !"auto".equals(tag)) {
            // タグが名無し、バックグランドのマニュアル、自動更新のいずれでもない場合は無視する
            return;
        }
        switch (result) {
            // Only 20000 refreshes the screen. Every other result code is ignored. The capture
            // runs before the retry state is cleared and the data reloaded.
            case 20000: // データ更新に成功した場合
                // 表示を更新
                captureScreen();
                clearRetry(false);
                reloadData(false);
                break;
            default:
                break;
        }
    }


    /**
     * アップデートを開始する.
     *
     * @param tagBalloon   更新種別を示すタグ
     * @param tabSelected true の場合は先に hideHomeTabIndicators() を呼ぶ
     */
    public void startUpdate(final String tagBalloon, boolean tabSelected) {
        // The tab indicators are hidden even when the method later returns for a missing account.
        if (tabSelected) {
            hideHomeTabIndicators();
        }

        ConnectType connectType = ConnectType.CONNECT_GET_DATA;
        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        AccountRepository repository = app.getRepository();
        /* アカウント情報を取得する */
        currentAccount = repository.findAccount(accountId);

        // A missing account stops here, before its preference or next auto-update time is touched.
        if (currentAccount == null) {
            // アカウント情報が取得できなかったので中断する
            return;
        }

        currentAccount.putFlag(getApplicationContext(), "autoUpdateImmediatelyAfter", Boolean.FALSE);

        // 次回オートアップデート実行予定時刻を更新
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 30);
        repository.setNextAutoUpdateTime(currentAccount.getId(), calendar.getTimeInMillis());
        updating = false;
        activeDialog = app.getAppSession();

        // First-run path: "start_update" before isDataLoaded is set, or "manual"/"manual_update"
        // before hasUpdateFlag is set. It resets the counters, builds a list holding only the
        // current account and installs a new TabPagerAdapter as update listener. The fifth connect
        // argument is false here and true on the other path.
        if (("start_update".equals(tagBalloon)&& !isDataLoaded)
            || (("manual".equals(tagBalloon) || "manual_update".equals(tagBalloon)) && !hasUpdateFlag)) { // 初回
            retryCount = 0;
            errorCount = 0;
            accountList2 = new ArrayList<>();
            fidoAccounts = new ArrayList<>();
            accountList2.add(currentAccount);

            bindCallback(accountList2, tagBalloon);        // コールバック登録

            pagerAdapter = new TabPagerAdapter(this);
            activeDialog.updateListener = pagerAdapter;
            balloonTag = tagBalloon;

            activeDialog.connect(false, accountList2, connectType, false, false, connectCallback, tagBalloon);
            resetUpdateState();
            // "start_update" returns before hasUpdateFlag is set, so the next manual update still
            // takes the first-run path.
            if ("start_update".equals(tagBalloon)) {
                isDataLoaded = true;
                return;
            }
        } else { // 2回め以降
            // Later runs reuse accountList2 as the last start left it, including a list built by
            // startAllManualUpdate. They do not reset the counters or the update listener.
            bindCallback(accountList2, tagBalloon);        // コールバック登録
            balloonTag = tagBalloon;

            activeDialog.connect(false, accountList2, connectType, false, true, connectCallback, tagBalloon);
            resetUpdateState();
            if ("start_update".equals(tagBalloon)) {
                isDataLoaded = true;
                return;
            }
        }
        // Reached only for tags other than "start_update". Afterwards "manual" and "manual_update"
        // take the reuse path.
        hasUpdateFlag = true;
    }

    /**
     * Starts a data update for every stored account under the "all_manual" tag. Only the first
     * call builds the account list.
     */
    public final void startAllManualUpdate() {
        ConnectType connectType = ConnectType.CONNECT_GET_DATA;
        final String tagBalloon = "all_manual";
        MyDocomoApplication app = (MyDocomoApplication) getApplication();
        AccountRepository repository = app.getRepository();
        updating = false;
        activeDialog = app.getAppSession();

        // The first call rebuilds the list from every stored account. For each account it clears
        // both update flags and schedules its next auto update 30 minutes ahead.
        if (!allManualPending) {

            retryCount = 0;
            errorCount = 0;
            accountList2 = new ArrayList<>();
            ArrayList<AccountStorage> allAccounts = repository.accounts;
            for (int i = 0; i < allAccounts.size(); i++) {
                AccountStorage anAccount = allAccounts.get(i);
                anAccount.putFlag(getApplicationContext(), "autoUpdateImmediatelyAfter", Boolean.FALSE);
                anAccount.putFlag(getApplicationContext(), "multiUpdateError", Boolean.FALSE);
                accountList2.add(anAccount);
                //次回オートアップデート実行予定時刻を更新
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, 30);
                repository.setNextAutoUpdateTime(anAccount.getId(), calendar.getTimeInMillis());
            }

            bindCallback(accountList2, tagBalloon);        // コールバック登録
            balloonTag = tagBalloon;
            bindSession(activeDialog);  // セッション登録
            // pendingCount and fidoAccounts are reset only on the first call. Later calls keep
            // their values.
            pendingCount = 0;
            fidoAccounts = new ArrayList<>();
            activeDialog.connect(false, accountList2, connectType, false, false, connectCallback, balloonTag);
        } else {
            bindCallback(accountList2, tagBalloon);        // コールバック登録
            balloonTag = tagBalloon;
            bindSession(activeDialog);  // セッション登録
            // Later calls reconnect with the existing list and true as the fifth argument, like
            // the reuse path in startUpdate.
            activeDialog.connect(false, accountList2, connectType, false, true, connectCallback, balloonTag);
        }

        // This runs on both paths, after connect has been called.
        requestData("type_authentication");
        setUpdateVisible(true);
        // This method only ever sets the flag to true. After the first call, every later call
        // takes the reuse path.
        allManualPending = true;
    }
}
