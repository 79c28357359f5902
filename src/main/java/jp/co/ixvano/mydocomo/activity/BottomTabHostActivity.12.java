package jp.co.ixvano.mydocomo.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.ixvano.android.mydocomo.R;

import d.d.a.b.d.p.n;
import lib.app.core.common.session.AppSession;
import app.ui.BaseMainActivity;
import i.a.a.a.q.TabConnectCallback;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import i.a.a.a.t.MessageDialog;
import app.util2.AppUtils;
import i.a.a.a.u.ScreenController;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import i.a.a.a.v.AccountManager;
import i.a.a.a.z.AccountIconLoader;
import app.core.base.shared.helper.Session;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.CampaignInfo;
import jp.co.ixvano.mydocomo.gson.DMarketInfo;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.NoticeDetail;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

import org.json.JSONArray;

public class BottomTabHostActivity extends BaseMainActivity
        implements OptionSelectedListener,
                   AppSession.SessionListener {
    public int pendingTab = 0;
    /**
     * Mutated in place by navigateTo and read back as the current screen id on a reload intent.
     */
    public StringBuffer currentScreenId = new StringBuffer();
    /**
     * Screen id the current one is compared against; null until set.
     */
    public String lastScreenId = null;
    /** 新メンテナンス情報 */
    public ArrayList<MaintenanceInfo> maintenanceNewList = new ArrayList<>();
    public ArrayList<MaintenanceInfo> allMaintenanceInfos = new ArrayList<>();
    public JSONArray maintenanceArray;
    /** 全タブの手動更新設定 */
    public boolean allManualPending = false;
    /** タブ更新設定 */
    public boolean hasUpdateFlag = false;
    /** 更新状態 */
    public boolean isDataLoaded = false;
    /** 表示更新待ち */
    public boolean needsRefresh = false;
    public ConnectCallback connectCallback = null;
    /** 吹き出し表示中フラグ */
    public boolean isBalloonShown = false;
    public boolean dataLoaded = false;
    public boolean dialogShown = false;
    public TextView noticeText;
    public TextView messageText;
    /** タブ画面のキャプチャ */
    public Bitmap profileImage = null;
    /** 吹き出し生成用 */
    public BubbleTextView bubbleTextView;
    public boolean isTabSelected;
    public boolean activityVisible = false;

    public UpperTabViewPagerIndicator tabIndicator;
    public UpperTabViewPagerIndicator.TabListener tabListener;

    public interface ActionCallback {

    }

    public interface ResultCallback {

    }

    public AccountManager accountMenu;
    public long accountId;
    public AccountFlags accountFlags;
    public BasicData basicData;
    public Recommend recommendSeventh;
    public Recommend recommendData;
    public Recommend recommendEighth;
    public Recommend recommendNinth;
    public ArrayList<MonthData> monthDataList;
    public ArrayList<MonthData> lastMonthDataList;
    public int errorMessageResId;
    public String balloonTag;
    public DMarketInfo dMarketInfo;

    public CampaignInfo campaignInfo = null;

    public DrawerLayout drawerLayout;
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    public RadioGroup tabRadioGroup;
    public ScreenController screenController;

    public com.cpiz.android.bubbleview.BubblePopupWindow analyticsTracker;
    public com.cpiz.android.bubbleview.BubblePopupWindow contextPopup;
    public View headerView;

    public View contentView;
    public boolean hasPendingUpdate;
    public SparseArray<Fragment> fragmentsByPosition;

    public final void selectRadioButton(final int position) {
        // position must be a valid child index of tabRadioGroup; getChildAt returns null
        // otherwise.
        RadioButton radioButton = (RadioButton) tabRadioGroup.getChildAt(position);
        radioButton.setChecked(true);
    }

    public final void bindCallback(final ArrayList list, final String text) {
        connectCallback = new TabConnectCallback(this, text, list);
    }

    public final void navigateTo(final String target) {
        if (currentScreenId == null) { currentScreenId = new StringBuffer(); }
        // "7100" and "0500" start their own activities and leave currentScreenId and the selected
        // tab unchanged. Settings is started with request code 3.
        if (TextUtils.equals("7100", target)) {
            startActivityForResult(
                    new Intent(getApplicationContext(), SettingActivity.class),
                    3);
        } else if (TextUtils.equals("0500", target)) {
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra("basic_data", basicData);
            intent.putExtra("recommend", recommendEighth);
            startActivity(intent);
        } else {
            // delete returns the same buffer, so the id is replaced in place and holders of the
            // old reference see the new value.
            StringBuffer initial =
                    currentScreenId.delete(0, currentScreenId.length());
            currentScreenId = initial.append(target);
            // getTabIndex falls back to the current tab for an unknown id, so the selection only
            // moves for ids in its lists.
            int index = getTabIndex(target);
            selectRadioButton(index);
            Session.getInstance().setCurrentScreenId(target);
        }
    }

    /**
     * needsRefresh is cleared for every entry point. An unknown entry point clears nothing else.
     */
    public void resetUpdateFlags(String entryPoint) {
        if ("manual".equals(entryPoint) || "manual_update".equals(entryPoint)) {
            hasUpdateFlag = false;
        } else if ("all_manual".equals(entryPoint)) {
            allManualPending = false;
        } else if ("start_update".equals(entryPoint)) {
            isDataLoaded = false;
        }
        needsRefresh = false;
    }

    public final void captureScreen() {
        View rootLayout =
                findViewById(R.id.main_drawerLayout);
        View tabHost =
                rootLayout.findViewWithTag("tab_host");
        ImageView imageView = (ImageView) findViewById(R.id.capture_screen_image);
        // Both views must exist. If tabHost has zero width or height, createBitmap throws and the
        // catch below leaves profileImage null.
        if (tabHost == null || imageView == null) { return; }
        // The old bitmap is detached from the image view before recycle, so the view never draws a
        // recycled bitmap.
        if (profileImage != null) {
            imageView.setImageBitmap(null);
            profileImage.recycle();
            profileImage = null;
        }
        try {
            profileImage =
                    Bitmap.createBitmap(tabHost.getWidth(), tabHost.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(profileImage);
            tabHost.draw(canvas);
            if (null != profileImage) {
                imageView.setImageBitmap(profileImage);
                imageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) { /* no-op */ }
    }

    /* アカウント・ドロップダウンを閉じる */
    public final void dismissAccountDropdown() {
        accountDropdownPopup.dismiss();
        accountDropdownPopup.e(this, 1.0f);
    }

    /* 吹き出し・ウィンドウを閉じる */
    public final void dismissTabPopup() {
        contextPopup.dismiss();
        contextPopup.e(this, 1.0f);
        // Closing this popup also drops the pending update flag.
        hasPendingUpdate = false;
    }

    /**
     * The reference is dropped after dismissing, so repeated calls do nothing until a new popup is
     * assigned.
     */
    public void dismissBubblePopup() {
        if (analyticsTracker != null && analyticsTracker.isShowing()) {
            isBalloonShown = false;
            analyticsTracker.dismiss();
            analyticsTracker = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() != null) {
            String navigateToScreenId =
                    n.N0(this, intent.getData().toString());
            String action = n.I0(this, intent.getData().toString());
            // "reload" reopens the current screen and starts a manual update. It takes precedence
            // over any screen id in the same URI.
            if (!TextUtils.isEmpty(action) && TextUtils.equals("reload", action)) {
                String screenIdToReload = currentScreenId.toString();
                openScreen(screenIdToReload);
                startUpdate("manual", true);
            } else if (!TextUtils.isEmpty(navigateToScreenId)) {
                openScreen(navigateToScreenId);
            }
        }
        // Set for every new intent, including ones with no data.
        hasNewIntent = true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) { drawerToggle.syncState(); }
    }

    /**
     * Not calling super means no view or fragment state is saved, so a recreated activity starts
     * from its fresh initial state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 状態は保存しない
    }

    public final void requestData(final String screenId) {
        if (TextUtils.isEmpty(screenId)) { return; }
        dismissDialogs();
        currentDialog = MessageDialog.newInstance(screenId, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dismissedDialog) {
                // Clears the field only if it still holds this dialog, so dismissing an older
                // dialog cannot drop a newer one shown since.
                if (currentDialog == dismissedDialog) { currentDialog = null; }
            }
        });
        currentDialog.showOrQueue(getSupportFragmentManager(), screenId, this);
    }

    /**
     *  タブ状態取得
     * @param screen_id 対象パラメータ
     */
    public final int getTabIndex(final String screen_id) {
        int result = getSelectedTabIndex();
        if (TextUtils.isEmpty(screen_id)) { return result; }
        if (TextUtils.equals("0000", screen_id)
                || TextUtils.equals("1000", screen_id)
                || TextUtils.equals("2000-1", screen_id)
                || TextUtils.equals("2000-2", screen_id)
                || screen_id.startsWith("2000-3-")
                || screen_id.startsWith("2000-1-")
                || screen_id.startsWith("2000-2-")
                || TextUtils.equals("3000", screen_id)
                || TextUtils.equals("0100", screen_id)
                || TextUtils.equals("7100", screen_id)
                || TextUtils.equals("0500", screen_id)) {
            result = 0;
        } else if (TextUtils.equals("4000", screen_id)
                || TextUtils.equals("1500", screen_id)
                || TextUtils.equals("5000", screen_id)
                || TextUtils.equals("6000", screen_id)) {
            result = 1;
        }
        return result;
    }

    /**
     *  タブ
     * @return 選ばれたタブ index
     */
    public final int getSelectedTabIndex() {
        if (tabRadioGroup == null) { return -1; }
        int currenId = tabRadioGroup.getCheckedRadioButtonId();
        View selectedView = tabRadioGroup.findViewById(currenId);
        return tabRadioGroup.indexOfChild(selectedView);
    }

    /*指定されたお知らせ情報をソート*/
    public final ArrayList<MaintenanceInfo> sortNotices(ArrayList<MaintenanceInfo> noticeList) {
        // Rebuilt on every call, so it always describes the order of the list most recently sorted
        // here.
        maintenanceArray = new JSONArray();
        // Sorts newest first by sort date; equal dates put the larger id first, and a pair with a
        // null entry compares as equal. Only the first notice goes through parseDate, the second
        // is parsed here directly.
        Collections.sort(noticeList, new Comparator<MaintenanceInfo>() {
            @Override
            public int compare(MaintenanceInfo info, MaintenanceInfo nextInfo) {
                int result = 0;
                if (info != null && nextInfo != null) {
                    final String NOTICE_DATE_FORMAT = "yyyy-MM-dd HH:mm";
                    MaintenanceInfo.Notice of1 = info.getNotice();
                    MaintenanceInfo.Notice of2 = nextInfo.getNotice();
                    //比較
                    Date curr = BottomTabHostActivity.parseDate(BottomTabHostActivity.this, of1.getSortDate(),
                            NOTICE_DATE_FORMAT);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(NOTICE_DATE_FORMAT);
                    Date note = new Date();
                    try { note = dateFormat.parse(of2.getSortDate()); } catch (Exception ignored) { }
                    int compres = note.compareTo(curr);
                    if (compres == 0) {
                        int id1 = of1.getId();
                        int id2 = of2.getId();
                        if (id2 < id1) { result = -1; } else if (id2 == id1) { result = 0; } else { result = 1; }
                    } else {
                        result = compres;
                    }
                }

                return result;
            }
        });

        // id が 0 のお知らせは maintenanceNewList 内の位置を、それ以外は -1 を記録する
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).getNotice().getId() == 0) {
                for (int j = 0; j < maintenanceNewList.size() ; j++) {
                    if (noticeList.get(i) == maintenanceNewList.get(j)) {
                        maintenanceArray.put(j);
                        break;
                    }
                }
            } else {
                maintenanceArray.put(-1);
            }
        }
        return noticeList;
    }

    /**
     * True only when balloonTag is set and a tab update or start update is still flagged.
     */
    public boolean isUpdatePending() {
        return !TextUtils.isEmpty(balloonTag) && (hasUpdateFlag || isDataLoaded);
    }

    public com.cpiz.android.bubbleview.BubblePopupWindow accountDropdownPopup;
    public BubbleRelativeLayout bubbleLayout;
    public ListView accountListView;
    public AppCompatSpinner accountSpinner;
    public ListView accountDropdownList;
    public boolean mIsAccountChanged = false;

    public class AccountSpinnerAdapter extends BaseAdapter {
        public List<AccountStorage> accounts;
        public LayoutInflater inflater;

        public AccountSpinnerAdapter(final Context context) {
            inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // accounts must be assigned before the adapter is used; it starts null.
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The closed spinner shows its own view whatever the position; the per-account rows
            // below are only for the dropdown.
            if (parent instanceof AppCompatSpinner) {
                return BottomTabHostActivity.inflateAccountSpinner(
                        BottomTabHostActivity.this, inflater, parent);
            } else {
                AccountStorage account = accounts.get(position);
                // convertView is ignored, so each dropdown row is inflated fresh.
                View dropdownView =
                        inflater.inflate(R.layout.list_item_spinner_dropdown,
                                (ViewGroup) parent, false);
                AutoSizeTextView nicknameField =
                        (AutoSizeTextView) dropdownView.findViewById(R.id.listItem_dropDownAccount_nickname);
                // Shows the nickname only on the first row of a group: the first row, a row
                // without a groupKey, or one whose groupKey differs from the row above.
                if (position == 0 || TextUtils.isEmpty(account.queryText)
                        || (accounts.get(position - 1) != null
                        && !TextUtils.equals(account.queryText,
                                             accounts.get(position - 1).groupKey))) {
                    String formattedNickname =
                            getApplicationContext().getString(
                                    R.string.daccount_info_nickname_format,
                                    AppUtils.getDisplayName(getApplicationContext(), account));
                    nicknameField.setText(formattedNickname);
                } else {
                    nicknameField.setVisibility(View.GONE);
                }
                ImageView iconView =
                        (ImageView) dropdownView.findViewById(R.id.list_item_spinner_dropdown_icon);
                AccountIconLoader.loadIcon(getApplicationContext(), account, iconView);
                AutoSizeTextView phoneField =
                        (AutoSizeTextView) dropdownView.findViewById(R.id.listItem_dropDownAccount_phone_number);
                phoneField.setText(account.getPhoneNumber(getApplicationContext()));
                AutoSizeTextView emailField =
                        (AutoSizeTextView) dropdownView.findViewById(R.id.listItem_dropDownAccount_daccount);
                emailField.setText(account.dAccountId);
                ImageView checkIcon =
                        (ImageView) dropdownView.findViewById(R.id.listItem_dropDownAccount_selectImageView);
                if (accountId != account.timestamp) {
                    checkIcon.setVisibility(View.INVISIBLE);
                    accountSpinner.setPrompt(getString(R.string.nickname,
                            AppUtils.getDisplayName(BottomTabHostActivity.this, account)));
                } else {
                    checkIcon.setVisibility(View.VISIBLE);
                }

                final View mainAccountView =
                        dropdownView.findViewById(R.id.listItem_dropDownAccount_mainaccount_icon);
                float bottomMargin;
                // The main account badge takes space, so those rows get an 8dp bottom margin
                // instead of 12dp.
                if (!account.dirty) {
                    mainAccountView.setVisibility(View.GONE);
                    bottomMargin = getResources(). getDimension(R.dimen.margin_vertical_12dp);
                } else {
                    mainAccountView.setVisibility(View.VISIBLE);
                    bottomMargin = getResources(). getDimension(R.dimen.margin_vertical_8dp);
                }
                ViewGroup parentView = (ViewGroup) mainAccountView.getParent();
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
                layoutParams.setMargins(
                        layoutParams.leftMargin, layoutParams.topMargin,
                        layoutParams.rightMargin, (int) bottomMargin);
                parentView.setLayoutParams(layoutParams);
                View divider =
                        dropdownView.findViewById(R.id.listItem_dropDownAccount_divider);
                // A divider shows only between two rows of the same non-empty group, never after
                // the last row.
                if (position == accounts.size() - 1 || TextUtils.isEmpty(account.queryText)
                        || accounts.get(position + 1) == null
                        || !TextUtils.equals(account.queryText,
                                             accounts.get(position + 1).groupKey)) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                return dropdownView;
            }
        }
    }

    //ドロップダウンリスト初期化処理
    public final void initAccountDropdown() {
        View popupContent =
                LayoutInflater.from(this).inflate(
                        R.layout.account_dropdown_bubble_hint, null);
        bubbleLayout =
                popupContent.findViewById(R.id.account_dropdown_bubble);
        // The popup is built once here. dismissAccountDropdown expects this field to be set.
        this.accountDropdownPopup = new com.cpiz.android.bubbleview.BubblePopupWindow(popupContent, bubbleLayout);
        accountDropdownPopup.setTouchable(true);
        accountDropdownPopup.c(false);
        accountDropdownPopup.setTouchInterceptor(new View.OnTouchListener() {
            private final GestureDetector gestureDetector = new GestureDetector(
                    BottomTabHostActivity.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            if (accountDropdownPopup.isShowing()) { dismissAccountDropdown(); }
                            return super.onSingleTapUp(e);
                        }
                    });
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                View contentView = accountDropdownPopup.getContentView();
                // Filled by updateTouchBounds from the event and the popup content.
                boolean[] isTouchOnAnchor = { false, false };
                BottomTabHostActivity.updateTouchBounds(
                        BottomTabHostActivity.this, isTouchOnAnchor, contentView, event
                );
                if (!isTouchOnAnchor[0] || !isTouchOnAnchor[1]) {
                    gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });

        String accountPrompt = getString(R.string.title);
        TextView nicknameView =
                popupContent.findViewById(R.id.account_dropdown_nicknameTextView);
        nicknameView.setText(accountPrompt);

        View closeHintButton =
                popupContent.findViewById(R.id.account_dropdown_closeImageView);
        closeHintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomTabHostActivity.closeAccountDropdown(BottomTabHostActivity.this);
            }
        });

        accountDropdownList =
                (ListView) popupContent.findViewById(R.id.account_dropdown_list_view);
    }

    public void startRefreshAnimation() {
        contentView =
                headerView.findViewById(R.id.cToolbar_Refresh_Button);
        Animation rotateAnim = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.refresh_button_rotate
        );
        contentView.startAnimation(rotateAnim);
        // Nothing here re-enables the header, so it stays disabled after the animation starts.
        headerView.setEnabled(false);
    }

    public class NoticeListAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        public ArrayList<MaintenanceInfo> notices = null;
        public Context context;

        public NoticeListAdapter(Context context1) {
            this.inflater = null;
            this.notices = null;
            this.context = context1;
            this.inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // notices must be assigned before use; it starts null.
            return this.notices.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the notice.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = this.inflater.inflate(R.layout.notice_list_item, parent, false);
            ImageView unreadView = (ImageView) itemView.findViewById(R.id.unread_icon);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.notice_item_iconImageView);
            TextView titleView = (TextView) itemView.findViewById(R.id.notice_titleTextView);
            TextView contentView = (TextView) itemView.findViewById(R.id.notice_ContentTextView);
            TextView timeView = (TextView) itemView.findViewById(R.id.notice_item_timeTextView);
            MaintenanceInfo.Notice notice = notices.get(position).getNotice();
            int readColor = R.color.common_black_Alpha_60;
            int iconResId = R.drawable.icon_drawer_information_on;
            // A notice with no push account id always uses the information icon; only pushed
            // notices pick an icon from their link.
            if (TextUtils.isEmpty(notice.getPushAccountId())) {
                titleView.setText(AppUtils.normalizeText(notice.getTitle()));
                iconView.setImageResource(iconResId);
            } else {
                titleView.setText(AppUtils.normalizeText(notice.getTitle()));
                Integer linkIconResId = null;
                String link = notice.getLink();
                if (link != null) {
                    int linkType = -1;
                    int hashCode = link.hashCode();
                    // A hash match alone never sets the type, since each branch still checks
                    // equals. Any other or null link keeps the default information icon.
                    if (hashCode != -523406649) {
                        if (hashCode != 988320596) {
                            if (hashCode == 2024075180 && link.equals("DPoint")) {
                                linkType = 2;
                            }
                        } else if (link.equals("DaTaTrafficDetailFragment")) {
                            linkType = 1;
                        }
                    } else if (link.equals("FeeDetailFragment")) {
                        linkType = 0;
                    }
                    if (linkType == 0) {
                        linkIconResId = R.drawable.icon_menu_bill_main;
                    } else if (linkType == 1) {
                        linkIconResId = R.drawable.icon_menu_data_main;
                    } else if (linkType == 2) {
                        linkIconResId = R.drawable.icon_menu_point_main;
                    }
                }
                if (linkIconResId != null) {
                    iconResId = linkIconResId;
                }
                iconView.setImageResource(iconResId);
            }

            // The time row is hidden when there is no display date.
            if (!TextUtils.isEmpty(notice.getNoticeDisplayDate())) {
                String displayTime = BottomTabHostActivity.formatElapsedTime(BottomTabHostActivity.this,
                        notice.getNoticeDisplayDate());
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(displayTime);
            } else {
                timeView.setVisibility(View.GONE);
            }

            List<NoticeDetail> details = notice.getNoticeDetailList();
            // The first detail message wins over the notice's own message. With neither, the
            // layout's default text stays.
            if (details != null && details.size() > 0) {
                contentView.setText(AppUtils.normalizeText(details.get(0).getmMessage()));
            } else if (!TextUtils.isEmpty(notice.getMessage())) {
                contentView.setText(notice.getMessage());
            }
            ((MyDocomoApplication) getApplication()).loadNoticeReadState();
            // Read notices get a light gray background, 60% alpha text and no unread mark. Unread
            // notices with neither link nor push screen id get a white background; others keep the
            // layout defaults.
            if (!BottomTabHostActivity.isNoticeUnread(BottomTabHostActivity.this, notice)) {
                itemView.setBackgroundColor(b.f.f.a_2.c(context, R.color.common_light_gray));
                titleView.setTextColor(b.f.f.a_2.c(context, readColor));
                contentView.setTextColor(b.f.f.a_2.c(context, readColor));
                timeView.setTextColor(b.f.f.a_2.c(context, readColor));
                unreadView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(notice.getLink()) && TextUtils.isEmpty(notice.getPushScreenId())) {
                itemView.setBackgroundColor(b.f.f.a_2.c(context, R.color.common_white));
            }

            return itemView;
        }
    }
}
