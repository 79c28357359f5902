package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.a.k.l_2;
import androidx.fragment.app.FragmentManager;

import com.ixvano.android.mydocomo.R;

import d.d.a.b.d.p.n;

import app.client.core.common.activity.AllUpdateCallback;
import app.ui.BaseMainActivity;
import app.client.core.common.activity.CaptureScreenRunnable;
import app.client.core.common.fragment.AccountDropdownController;
import app.client.core.common.fragment.AccountIdDialog;
import app.client.core.common.fragment.AllUpdateDialog;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.client.core.common.fragment.DrawerMenuFragment;
import app.client.core.common.fragment.MessageDialog;
import network.NetworkUtils;
import app.core.base.shared.helper.Session;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.client.core.common.model.AccountManager;
import app.client.core.common.model.AccountSelection;
import lib.app.core.common.session.AppSession;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import app.client.core.common.util.CarrierUtils;
import app.client.core.common.util.ScreenHelper;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.CampaignInfo;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

import org.json.JSONArray;

/**
 * Hosts the bottom tab screens, the side drawer and the toolbar account switcher, and shows the
 * account-switch and data-update notices after those actions finish.
 */
public class BottomTabHostActivity extends BaseMainActivity implements
        OptionSelectedListener,
        AppSession.SessionListener {

    /**
     * Request code passed with SettingActivity in navigateToScreen for screen id "7100".
     */
    private static final int REQUEST_SETTING_ACTIVITY = 3;

    public JSONArray maintenanceArray;
    public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();
    public boolean accountListVisible = false;
    public int pendingTab = 0;
    public String pendingEvent = null;

    public CampaignInfo campaignInfo;
    public Toolbar toolbar;

    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;

    public DrawerLayout.c_2 drawerListener;

    public DrawerLayout drawerLayout;

    public View emptyView;

    /**
     * Holds the current four-character screen id. It is always rewritten in place with delete and
     * append, so anything holding this same buffer sees the new id.
     */
    public StringBuffer currentScreenId = new StringBuffer();

    public String lastScreenId = null;

    public DrawerMenuFragment drawerMenu;

    public RadioGroup tabRadioGroup;

    public boolean isTabSelected;
    /**
     * Set after an account is picked from the dropdown or the drawer triggers a reload.
     * showPendingMessages clears it and posts the account-switched snackbar, so the snackbar
     * appears once per switch.
     */
    public boolean isPaused = false;
    public boolean hasPendingUpdate;
    public ArrayList<MaintenanceInfo> maintenanceNewList = new ArrayList<>();

    public BasicData basicData;
    public AccountSelection accountAdapter;
    public Recommend recommendData;
    public Recommend recommendSecond;
    public Recommend recommendFifth;
    public Recommend recommendSixth;
    public Recommend recommendEighth;

    // アカウント切り替えのリスト
    public List<AccountStorage> accountList = new ArrayList<>();

    public TextView accountNameView;
    /** アカウントスピナー。アカウントが２つ以上の場合のみ使う. */
    public AppCompatSpinner accountSpinner;
    public TextView accountSpinnerText;
    public ListView accountDropdownList;
    public com.cpiz.android.bubbleview.BubblePopupWindow accountDropdownPopup;
    public com.cpiz.android.bubbleview.BubblePopupWindow secondaryPopup;
    public long accountId;
    public ActionCallback actionCallback = null;
    public AccountFlags accountFlags;
    /**
     * When set, closing the drawer captures the screen, resets the selection and reloads. The flag
     * is cleared there, so this runs once.
     */
    public boolean hasDataLoaded = false;
    public ArrayList<AccountStorage> accountList2 = new ArrayList<>();
    public AccountStorage currentAccount2;
    public boolean allManualPending = false;
    public int retryCount = 0;
    public int pendingCount = 0;
    public int errorMessageResId;
    public ArrayList<AccountStorage> fidoAccounts = new ArrayList<>();
    public ScreenHelper screenHelper;
    public int retryCount2 = 0;
    public AccountManager accountMenu;
    public boolean dataLoaded = false;
    public boolean dialogShown = false;
    public boolean isRefreshing = false;
    public Bitmap profileImage = null;
    public boolean isPendingRefresh;
    public com.cpiz.android.bubbleview.BubblePopupWindow contextPopup;
    /**
     * When set, showPendingMessages clears it and posts one data-update-finished toast.
     */
    public boolean dialogShownFlag = false;
    public Boolean defaultTrue = true;

    public interface ActionCallback {}

    public interface DismissCallback {}

    public BottomTabViewPagerIndicator.OnTabSelectedListener bottomTabListener;
    public AppSession.PagerAdapter pagerAdapter;
    public UpperTabViewPagerIndicator upperTabIndicator;

    public boolean pendingFocusTransition = false;
    public Handler uiHandler = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any non-null actionCallback must be an AccountDropdownController.DropdownTouchAction,
        // because it is cast without a check.
        ActionCallback callback = actionCallback;
        if (callback != null) {
            // ドロップダウン入力欄の外をタッチしたらフォーカスを外す
            AccountDropdownController controller =
                    ((AccountDropdownController.DropdownTouchAction) callback).controller;
            // Only ACTION_DOWN is examined. Raw coordinates and the global visible rect are both
            // screen coordinates, so they can be compared directly.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && controller.searchInput != null) {
                Rect rect = new Rect();
                controller.searchInput.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Focus moves to the parent so the input does not keep focus after a touch
                    // outside it.
                    controller.searchInput.clearFocus();
                    ((View) controller.searchInput.getParent()).requestFocus();
                } else if (controller.searchInput.isFocused()) {
                    // A touch inside an input that is already focused opens its dropdown again.
                    controller.searchInput.showDropDown();
                }
            }
        }
        // The event is always passed on, so the focus handling above never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * アカウント選択を初期化する.
     */
    public final void resetAccountSelection(boolean clearEvent) {
        // selected always becomes false. All other fields change only when clearEvent is true.
        // With false, ids, position and screen id stay as they were.
        accountAdapter.selected = Boolean.FALSE;
        accountAdapter.cleared = clearEvent;
        if (accountAdapter.cleared) {
            accountAdapter.mainScreenId = "";
            accountAdapter.subScreenId = "";
            accountAdapter.tabId = "";
            accountAdapter.eventId = "";
            accountAdapter.itemId = "";
            accountAdapter.contentId = "";
            accountAdapter.linkId = "";
            accountAdapter.position = 0;

            // "0000" marks that no screen is selected. delete plus append keeps the same buffer
            // instance.
            currentScreenId.delete(0, currentScreenId.length()).append("0000");
            Session.getInstance().setSubPosition(0);
            upperTabIndicator.applyToolbarElevation();
        }
    }

    /**
     * アカウントスピナーを設定する.
     */
    public final void setupAccountSpinner() {
        final MyDocomoApplication app = (MyDocomoApplication) getApplication();
        accountList = app.getRepository().getAccounts();
        // Only exactly one account gets the fixed name label. Zero or several accounts take the
        // spinner branch. This branch returns before any adapter or listener is set.
        if (accountList.size() == 1) {
            H().o(true);
            accountSpinner.setVisibility(View.GONE);
            accountNameView.setVisibility(View.VISIBLE);
            findViewById(R.id.cToolbar_NickNameTitle).setVisibility(View.VISIBLE);
            accountNameView.setText(AppUtils.getDisplayName(this, accountList.get(0)));

            return;
        }
        H().o(false);
        accountSpinner.setVisibility(View.VISIBLE);
        accountNameView.setVisibility(View.GONE);
        findViewById(R.id.cToolbar_NickNameTitle).setVisibility(View.GONE);

        // Acts on ACTION_UP only and always returns true, so the spinner's own popup is never
        // opened. The custom dropdown is shown instead.
        accountSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // When offline, the tap is consumed and nothing else happens.
                    if (NetworkUtils.isOffline(getApplicationContext(), true)) {
                        return true;
                    }
                    prepareAccountSwitch(BottomTabHostActivity.this);
                    if (contextPopup != null && contextPopup.isShowing()) {
                        dismissTabPopup();
                    }
                    final RelativeLayout drawerParent = (RelativeLayout) findViewById(R.id.drawer_parent);
                    drawerLayout.closeDrawer(drawerParent, true);
                    // While the captured screen image is visible, the tap is consumed without
                    // opening or changing the dropdown.
                    if (findViewById(R.id.capture_screen_image) != null && findViewById(R.id.capture_screen_image).getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    if (accountDropdownPopup.isShowing()) {
                        accountDropdownPopup.e(BottomTabHostActivity.this, 0.43F);
                    } else {
                        if (AnalyticsTracker.INSTANCE.primaryClient != null) {
                            AnalyticsTracker.INSTANCE.sendEvent("Application", "CommonHeader", "user_select");
                        }
                        dismissPopups();
                        // スピナーの位置に合わせてドロップダウンを表示する
                        BottomTabHostActivity activity = BottomTabHostActivity.this;
                        int[] location = new int[2];
                        activity.accountSpinner.getLocationOnScreen(location);
                        activity.accountSpinner.getWidth();
                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.icon_accordion_open);
                        bitmap.getWidth();
                        bitmap.recycle();
                        View anchor = activity.accountSpinner.findViewById(R.id.listItem_accountSpinner_anchor_imageView);
                        // Without the anchor view, no dropdown is shown.
                        if (anchor != null) {
                            com.cpiz.android.bubbleview.BubblePopupWindow popup = activity.accountDropdownPopup;
                            activity.getApplicationContext();
                            popup.d(AppUtils.getDropdownWidth(activity, anchor, true));
                            activity.accountDropdownPopup.b(activity.getApplicationContext(),
                                    AppUtils.getDropdownMargin(activity, anchor, true));
                            activity.accountDropdownPopup.f(anchor, com.cpiz.android.bubbleview.BubbleStyle.ArrowDirection.Up, 10, true);
                            // The shown popup is remeasured against the display bounds and
                            // resized. Its height is the display height minus the spinner's top y
                            // minus v(40). For example, a height of 1920 with the spinner at y 150
                            // gives 1770 minus v(40).
                            if (activity.accountDropdownPopup.isShowing()) {
                                activity.accountDropdownPopup.e(activity, 0.43F);
                                PopupWindow window = activity.accountDropdownPopup;
                                View spinnerView = activity.accountSpinner;
                                DisplayMetrics metrics = n.G0(window.getContentView().getContext());
                                int widthPixels = metrics.widthPixels;
                                int heightPixels = metrics.heightPixels;
                                window.getContentView()
                                        .measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.AT_MOST),
                                                View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.AT_MOST));
                                int measuredWidth = window.getContentView().getMeasuredWidth();
                                int[] spinnerLocation = new int[2];
                                spinnerView.getLocationOnScreen(spinnerLocation);
                                window.update(spinnerView, measuredWidth,
                                        heightPixels - a.b.a.a.a_2.v(40) - spinnerLocation[1]);
                            }
                            // The list always opens scrolled to the top.
                            activity.accountDropdownList.setScrollY(0);
                        }
                    }
                }
                return true;
            }
        });

        final AccountSpinnerAdapter adapter = new AccountSpinnerAdapter(this);
        adapter.accounts = accountList;
        accountSpinner.setAdapter(adapter);

        accountDropdownList.setAdapter(adapter);

        accountDropdownList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Runs even when the current account is picked again.
                        finishAccountSwitch(BottomTabHostActivity.this);

                        final AccountStorage account = adapter.accounts.get(position);
                        // Picking the account that is already current changes nothing further.
                        if (account.timestamp == accountId) {
                            return;
                        }
                        // Requests in flight are cancelled before the current account id changes.
                        app.getRequestQueue().cancelAll();
                        accountId = account.timestamp;
                        app.getRepository().setCurrentAccountId(accountId);
                        // 選択されているアカウント名を表示する
                        accountSpinnerText
                                .setText(getString(R.string.nickname, AppUtils.getDisplayName(BottomTabHostActivity.this, account)));
                        captureScreen();
                        // Resetting and reloading wait until the dropdown is dismissed. The
                        // listener removes itself first, so it fires once per selection.
                        accountDropdownPopup
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                                    @Override
                                    public void onDismiss() {
                                        accountDropdownPopup.setOnDismissListener(null);
                                        BottomTabHostActivity.this.resetAccountSelection(true);
                                        reloadData(false);
                                    }
                                });

                        // Makes showPendingMessages show the account-switched snackbar.
                        isPaused = true; // ここでフラグを上げる
                    }
                });

    }

    /**
     * Exit the application.
     */
    public final void exitApp() {
        MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        // Login state is cleared before the task goes to the back and the activity finishes.
        app.loggedIn = false;
        app.loginInfo = null;
        //終了処理を行い、アプリケーションを終了する
        moveTaskToBack(true);
        finish();
    }

    public final void attachSessionCallback(AppSession session) {
        // Replaces any callback the session already had.
        session.callback = new AppSession.SessionCallback() {

            /** 進捗を受けっとたときの実処理. */
            @Override
            public void onProgress(int progress) {
                // With no message dialog, progress is ignored and no requests are cancelled.
                if (messageDialog == null) {
                    return;
                }
                ((MyDocomoApplication) getApplication()).getRequestQueue().cancelAll();
                // On the first progress, the current dialog is replaced by an AllUpdateDialog
                // carrying count and max. Later calls only rewrite its text.
                if (!"all_update_get_data".equals(messageDialog.A)) {
                    progress += retryCount;
                    int max = accountList2.size() + retryCount;
                    prepareDialog();
                    AllUpdateCallback updateCallback = new AllUpdateCallback(BottomTabHostActivity.this);
                    AllUpdateDialog dialog = new AllUpdateDialog();
                    dialog.callback = updateCallback;

                    Bundle args = new Bundle();
                    args.putInt("dialog_count", progress);
                    args.putInt("dialog_max_count", max);
                    dialog.setArguments(args);
                    messageDialog = dialog;

                    dialog.showOrQueue(getSupportFragmentManager(), "all_update_get_data", BottomTabHostActivity.this);
                    return;
                }

                // porgress up
                MessageDialog dialog = messageDialog;
                // Both count and max are shifted by retryCount. For example, with retryCount 2,
                // five accounts and progress 1, the text shows "(3/7)".
                progress += retryCount;
                int max = accountList2.size() + retryCount;
                // While dialog.e0 is null, the text is not updated.
                if (dialog.e0 == null) {
                    return;
                }

                StringBuffer msg = new StringBuffer(dialog.e0.getContext().getResources()
                        .getString(R.string.dialog_two_step_authorization_data_update_now_getting_data))
                        .append("\n(").append(String.valueOf(progress)).append("/").append(String.valueOf(max)).append(")");

                dialog.messageText.setText(msg.toString());
            }

            @Override
            public void onComplete(int result) {
            }
        };
    }

    /**
     * Screen ids "0100", "7100", "0500", and "1500" (only when CarrierUtils.canLaunch passes) are
     * handled here and return early. currentScreenId is left unchanged for them. Every other id
     * becomes the current screen and selects a tab.
     */
    public final void navigateToScreen(final String screenId) {
        if (currentScreenId == null) {
            currentScreenId = new StringBuffer();
        }

        // 選択されたタブによる画面切り替え
        boolean toExit = false;

        if (TextUtils.equals("0100", screenId)) {
            isTabSelected = true;
            // If the click or focus call throws, the update is still left pending.
            try {
                if (contextPopup != null) {
                    emptyView.callOnClick();
                } else {
                    emptyView.requestFocus();
                    hasPendingUpdate = true;
                }
            } catch (Exception ex) {
                hasPendingUpdate = true;
            }
            toExit = true;
        } else if (TextUtils.equals("7100", screenId)) {
            startActivityForResult(
                    new Intent(getApplicationContext(),
                            SettingActivity.class),
                    REQUEST_SETTING_ACTIVITY);
            toExit = true;
        } else if (TextUtils.equals("0500", screenId)) {
            final Intent intent = new Intent(BottomTabHostActivity.this, ShopActivity.class);
            intent.putExtra("basic_data", basicData);
            intent.putExtra("recommend", recommendEighth);
            startActivity(intent);
            toExit = true;
        } else if (TextUtils.equals(screenId, "1500") && CarrierUtils.canLaunch(getApplicationContext())) {
            CarrierUtils.launch(this);
            toExit = true;
        }

        if (toExit) {
            return;
        }

        // Fragmentの遷移
        currentScreenId.delete(0, currentScreenId.length()).append(screenId);
        // Index 0 goes to the main screen listener, if one is registered. Index 1 goes to the
        // session's sub screen. Any other index only selects the radio button.
        final int index = getTabIndex(screenId);
        selectRadioButton(index);

        if (index == 0) {
            Session.MainScreenListener listener = Session.mainScreenListener;
            if (listener != null) {
                listener.onScreenSelected(screenId);
            }
        } else if (index == 1) {
            Session.getInstance().selectSubScreen(screenId);
        }
    }

    /**
     * キーボードが表示されているか確認し、表示されていたら非表示にする.
     */
    public final void hideKeyboard() {
        // Acts only while tab index 1 is selected.
        if (this.tabRadioGroup != null) {
            int selectedTab = getSelectedTabIndex();

            if (1 == selectedTab) {
                boolean isKeyBoardShow = false;

                // 表示領域と可視領域の差
                int keyBoardHeight = getWindow().getDecorView().getHeight();
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The keyboard height is the decor height minus the visible frame bottom, minus
                // the soft key bar. For example, a decor of 1920 with the visible bottom at 1200
                // and a real height of 2040 over 1920 usable gives 720 minus 120, which is 600.
                keyBoardHeight -= rect.bottom;

                // ソフトウエアキーの高さの取得
                DisplayMetrics dm = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(dm);
                int ordinalHeight = dm.heightPixels;
                display.getRealMetrics(dm);
                int realHeight = dm.heightPixels;
                int softKeyHeight = (realHeight>ordinalHeight)
                        ? realHeight - ordinalHeight : 0;

                // ソフトウエアキーの高さを考慮
                keyBoardHeight -= softKeyHeight;

                // Any nonzero remainder counts as the keyboard being shown.
                if (keyBoardHeight != 0) {
                    isKeyBoardShow = true;
                }

                if (isKeyBoardShow) {
                    InputMethodManager imm =
                            (InputMethodManager) this.getSystemService(
                                    INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }
        }
    }

    public final void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerLayout);
        if (this.drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }

        this.drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                findViewById(R.id.drawer_close_icon)
                        .setVisibility(View.VISIBLE);
                dismissPopups();
                if (drawerMenu != null) {
                    drawerMenu.refreshMenu();
                }

                // 分析用トラッキング
                if (drawerMenu != null) {
                    if (!drawerMenu.accountListDisplayed){
                        AnalyticsTracker.INSTANCE.sendScreen(BottomTabHostActivity.this);
                    } else if(AnalyticsTracker.INSTANCE.primaryClient != null || AnalyticsTracker.INSTANCE.secondaryClient != null) {
                        AnalyticsTracker.INSTANCE.sendEvent("Application", "DrawerScreen", "top_account_list");
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                findViewById(R.id.drawer_close_icon)
                        .setVisibility(View.GONE);

                // Handles the drawer closing. A reload is done only once, when data was flagged as
                // loaded while the drawer was open.
                if (hasDataLoaded) {
                    isPaused = true;
                    hasDataLoaded = false;
                    captureScreen();
                    resetAccountSelection(true);
                    reloadData(false);
                }
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);

        drawerLayout.addDrawerListener(drawerToggle);

        // Both edges are locked closed unless either edge is already locked closed. In that case
        // the lock modes are left as they are.
        if (drawerLayout.getDrawerLockMode(Gravity.RIGHT) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED &&
                drawerLayout.getDrawerLockMode(Gravity.LEFT) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (this.H() != null) {
            this.H().m(false);
            this.H().n(true);
        }

        // The close icon and the close layout do the same thing: log, close the drawer, then call
        // afterDrawerClose.
        findViewById(R.id.drawer_close_icon)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AnalyticsTracker.INSTANCE.primaryClient != null) {
                            AnalyticsTracker.INSTANCE.sendEvent("Application",
                                    "DrawerSelect",
                                    "drawer_close_tap");
                        }
                        drawerLayout.closeDrawers();
                        BottomTabHostActivity.this
                                .afterDrawerClose();
                    }
                });

        findViewById(R.id.drawer_close_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AnalyticsTracker.INSTANCE.primaryClient != null) {
                            AnalyticsTracker.INSTANCE.sendEvent(
                                    "Application",
                                    "DrawerSelect", "drawer_close_tap");
                        }
                        drawerLayout.closeDrawers();
                        BottomTabHostActivity.this
                                .afterDrawerClose();
                    }
                });
    }

    /**
     * Each notice is posted to the current looper's handler, so it runs after the current message
     * has finished.
     */
    public void showPendingMessages() {
        ImageView imageView = (ImageView) findViewById(R.id.capture_screen_image);
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            Handler handler = new Handler(Looper.myLooper());
            handler.post(new CaptureScreenRunnable(this, imageView));
        }
        // The flag is cleared before posting, so the snackbar is shown at most once per switch.
        // Nothing is shown if there is no current account.
        if (isPaused) {
            isPaused = false;
            final AccountStorage account = ((MyDocomoApplication) this.getApplicationContext()).getRepository().getCurrentAccount();
            if (account != null) {
                Handler handler = new Handler(Looper.myLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        l_2 parent = BottomTabHostActivity.this;
                        String accountName = account.getDAccountId();
                        String nickname = account.getNickname();
                        boolean autoDlete = false;
                        // Uses the nickname when the account name is empty. Only a message built
                        // from the account name gets autoDlete true.
                        if (TextUtils.isEmpty(accountName)) {
                            message = parent.getResources().getString(
                                    R.string.change_account_popup_finish_alert_line1, nickname);
                        } else {
                            message = parent.getResources().getString(
                                    R.string.change_account_popup_finish_alert_line1, accountName);
                            autoDlete = true;
                        }
                        AppUtils.showSnackbar(parent.findViewById(R.id.main_drawerLayout), message, true, autoDlete);
                    }
                });
            }
        }
        if (dialogShownFlag) {
            dialogShownFlag = false;
            Handler handler = new Handler(Looper.myLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l_2 parent = BottomTabHostActivity.this;
                    AppUtils.showToast(parent, parent.getResources().getString(R.string.toast_finish_data_update));
                }
            });
        }
    }

    /**
     * ドロワーメニューを作成して表示する.
     */
    public final void showDrawerMenu() {
        // The old fragment's account-list state is carried over before the fragment is replaced.
        // The first call uses the default false.
        if (drawerMenu != null) {
            accountListVisible = drawerMenu.accountListDisplayed;
        }

        final boolean state = accountListVisible;

        drawerMenu = new DrawerMenuFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_account_list_display", state);
        drawerMenu.setArguments(args);
        drawerMenu.callback = new DrawerMenuFragment.DrawerMenuCallback() {};

        FragmentManager fragmentManager = (FragmentManager) getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.drawer, drawerMenu, null);
        transaction.commit();
    }

    /**
     * アカウント ID 入力ダイアログを表示する.
     */
    public final void showInputAccountDialog() {
        // Nothing is shown when there is no current account.
        if (this.currentAccount2 == null) {
            return;
        }
        (currentDialog = AccountIdDialog.newInstance(this.currentAccount2.timestamp, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                // currentDialog is cleared only if it still refers to this dialog, so a newer
                // dialog stored there is kept.
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        })).showDialog(this.getSupportFragmentManager(), "input_account", this);
    }
}
