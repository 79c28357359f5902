package jp.co.ixvano.mydocomo.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import account.ui.MessageDialogFragment;
import account.ui.CheckboxOption;
import account.ui.OptionSelectedListener;
import network.NetworkUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import lib.app.core.common.model.AccountManager;
import lib.app.core.common.model.ChildDataLoader;
import lib.app.core.common.model.MonthDataEntry;
import lib.app.core.common.session.AppSession;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.CampaignInfo;
import jp.co.ixvano.mydocomo.gson.DMarketInfo;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.gson.Recommend;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;
import org.json.JSONException;
import org.json.JSONObject;

import support.common.util.text.StringHelpers;

/**
 * Host screen for the bottom tabs. It reads the current account's cached files, keeps the notice
 * badge up to date and shows confirm dialogs chosen by a string tag. A currentAccountId of 0 means
 * no account is selected, and every loader returns null in that case.
 */
public class BottomTabHostActivity extends BaseMainActivity
        implements OptionSelectedListener, AppSession.SessionCallback {
    public boolean noticeOpenPending;
    public BubbleRelativeLayout bubbleLayout;
    public TextView accountSpinnerText;
    public long currentAccountId;
    public String pendingUrl;
    public Listener listener;
    public Recommend firstRecommend;
    public AccountStorage currentAccount;
    public Recommend secondRecommend;
    public Recommend thirdRecommend;
    public Recommend fourthRecommend;
    public Recommend fifthRecommend;
    public int errorMessageResId;
    public DrawerLayout drawerLayout;
    public AccountManager accountManager;
    public View notificationButton;
    public TextView notificationCountText;
    public BubbleRelativeLayout tooltipBubble;
    public UpperTabViewPagerIndicator upperTabIndicator;
    public BottomTabViewPagerIndicator bottomTabIndicator;
    public int unreadNoticeCount;
    public ArrayList<MaintenanceInfo> maintenanceInfos = new ArrayList<>();
    public boolean hasDataLoaded = false;
    public ArrayList<AccountStorage> accounts = new ArrayList<>();
    public int retryCount = 0;
    public boolean dialogShown = false;
    public Boolean isFirstDisplay = Boolean.TRUE;
    public CheckboxOption notShowAgainCheckbox = null;

    /**
     * Recounts unread notices from maintenanceInfos and refreshes the toolbar badge. With zero
     * unread the count view is hidden; otherwise it fades in and scales from 80% to full size over
     * 300 ms, starting after a 1000 ms delay.
     */
    public final void updateNotificationBadge() {
        ((MyDocomoApplication) getApplication()).getRepository();
        unreadNoticeCount = 0;
        for (MaintenanceInfo info : maintenanceInfos) {
            if (!info.getNotice().isAlreadyRead()) {
                unreadNoticeCount++;
            }
        }
        ((RelativeLayout) findViewById(R.id.cToolbar_Notification)).setVisibility(View.VISIBLE);
        TextView countView = (TextView) findViewById(R.id.cToolbar_Notification_Count);
        this.notificationCountText = countView;
        if (unreadNoticeCount == 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
            this.notificationCountText.setText(String.valueOf(unreadNoticeCount));
            View badge = this.notificationCountText;
            // Alpha is set to 0 before the delayed start so the new count is not shown at full
            // opacity during the 1000 ms wait.
            badge.setAlpha(0.0F);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(badge, "alpha", new float[]{0.0F, 1.0F});
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(badge, "scaleX", new float[]{0.8F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(badge, "scaleY", new float[]{0.8F, 1.0F});
            AnimatorSet set = new AnimatorSet();
            set.playTogether(fadeIn, scaleX, scaleY);
            set.setDuration(300L);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setStartDelay(1000L);
            set.start();
        }
        (notificationButton = findViewById(R.id.cToolbar_Notification))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defer opening the notice list while it cannot be shown yet
                if (NetworkUtils.isOffline(BottomTabHostActivity.this.getApplicationContext(), true)) {
                    // The tap is only recorded here. The notice list is not opened now, and
                    // noticeOpenPending stays true for code elsewhere to act on.
                    BottomTabHostActivity.this.noticeOpenPending = true;
                    return;
                }
                BottomTabHostActivity.openNoticeList(BottomTabHostActivity.this);
            }
        });
    }

    /**
     * Falls back to the first account when none is selected and persists that choice. With no
     * accounts at all it returns null and leaves currentAccountId unchanged.
     */
    public final AccountStorage loadCurrentAccount() {
        AccountRepository repository = ((MyDocomoApplication) getApplication()).getRepository();
        AccountStorage account = repository.getSelectedAccount();
        if (account == null) {
            account = repository.getFirstAccount();
        }
        if (account == null) {
            return null;
        }
        repository.setSelectedAccountId(currentAccountId = account.timestamp);
        return account;
    }

    /**
     * Reads and decrypts the account's "<prefix>F" file. It returns null, and skips
     * applyBasicData, when the file can't be read, decryption yields null or the text is not valid
     * JSON.
     */
    public final BasicData loadBasicData() {
        long accountId = currentAccountId;
        if (accountId == 0L) {
            return null;
        }
        AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId);
        if (account == null) {
            return null;
        }
        Context applicationContext = getApplicationContext();
        String filePrefix = account.getKey();
        boolean loaded = false;
        JSONObject object;
        try {
            // The basic data file is stored encrypted
            FileChannel channel = applicationContext.openFileInput(filePrefix + "F").getChannel();
            // The buffer is sized to the whole file, so one array holds the full encrypted
            // payload.
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            channel.read(buffer);
            ((Buffer) buffer).clear();
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            // clear() resets the position to 0 (and the limit to capacity) so get() copies from
            // the start of the buffer.
            String json = ((MyDocomoApplication) applicationContext.getApplicationContext()).crypto.decrypt(bytes);
            if (json != null) {
                object = new JSONObject(json);
                loaded = true;
            } else {
                object = null;
            }
        } catch (JSONException | IOException e) {
            object = null;
        }
        if (!loaded) {
            return null;
        }
        // The parsed object is turned back into a string for BasicData.fromJson, so only text that
        // parsed as a JSON object gets this far.
        BasicData data = BasicData.fromJson(object != null ? object.toString() : null);
        applyBasicData(data);
        return data;
    }

    /**
     * Converts at most the first 12 entries. Later entries are still iterated but ignored. Each
     * result is inserted at index 0, so the list is in reverse order of entries. Returns null when
     * no valid account is selected.
     */
    public final ArrayList<MonthData> buildMonthDataList(ArrayList<MonthDataEntry> entries) {
        if (currentAccountId == 0L) {
            return null;
        }
        if (((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId) == null) {
            return null;
        }
        ArrayList<MonthData> result = new ArrayList<>();
        int count = 0;
        for (MonthDataEntry entry : entries) {
            // The count also rises for entries whose MonthData turns out null, so fewer than 12
            // items can be returned even when more entries exist.
            if (count < 12) {
                count++;
                MonthData data;
                // The account is looked up again for each entry. If it no longer resolves, that
                // entry is skipped rather than ending the loop.
                if (currentAccountId == 0L
                        || ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId) == null) {
                    data = null;
                } else {
                    data = MonthData.fromJson(entry.json);
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                    Date date = null;
                    try {
                        date = format.parse(entry.month);
                    } catch (ParseException e) {}
                    if (data != null) {
                        calendar.setTime(date);
                        // Each item is stamped with the month before its entry month. Entry
                        // "yyyyMM" for month M becomes the first day of month M-1.
                        calendar.add(Calendar.MONTH, -1);
                        data.setDate(calendar.getTime());
                    }
                }
                if (data != null) {
                    result.add(0, data);
                }
            }
        }
        return result;
    }

    /**
     * Reads "campaign.campaign" from app-private files in one read sized by available(). Returns
     * null only on IOException, and the bytes are decoded with the platform default charset.
     */
    public final CampaignInfo loadCampaignInfo() {
        boolean loaded = false;
        String json;
        try {
            FileInputStream stream = openFileInput("campaign.campaign");
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            json = new String(bytes);
            loaded = true;
        } catch (IOException e) {
            json = "";
        }
        return loaded ? CampaignInfo.fromJson(json) : null;
    }

    /**
     * Reads "<dataDir>/files/dmkt/<prefix>.dmarket" for the current account. Returns null on any
     * read error, and the stream is closed whether or not the read succeeds.
     */
    public final DMarketInfo loadDMarketInfo() {
        String filePrefix = ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId).getKey();
        File dir = new File(new StringBuffer(getApplicationInfo().dataDir).append("/files/dmkt/").toString());
        File file = new File(dir, StringHelpers.concat(filePrefix, ".dmarket"));
        FileInputStream stream = null;
        String json;
        try {
            stream = new FileInputStream(file);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            json = new String(bytes);
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {}
            }
        }
        return DMarketInfo.fromJson(json);
    }

    /**
     * Maps a tag to a dialog type, fills the ConfirmDialogFragment arguments and shows it under
     * the same tag. Empty or unknown tags show nothing, because -1 falls to the default branch,
     * which returns.
     */
    public final void showDialogByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        MyDocomoApplication applicationContext = (MyDocomoApplication) getApplicationContext();
        Bundle bundle = new Bundle();
        int dialogType = -1;
        // Tags must match exactly. The tag for type 10 includes a trailing space.
        switch (tag) {
            case "fail_get_data":
                dialogType = 0;
                break;
            case "input_account_error":
                dialogType = 2;
                break;
            case "input_password_error":
                dialogType = 3;
                break;
            case "not_match_account":
                dialogType = 4;
                break;
            case "app_update_notice":
                dialogType = 6;
                break;
            case "polling_unknown_error":
                dialogType = 7;
                break;
            case "fail_get_data_multi":
                dialogType = 1;
                break;
            case "fail_two_step_accept_erro":
                dialogType = 9;
                break;
            case "store_review_dialog":
                dialogType = 11;
                break;
            case "lock_account_error":
                dialogType = 8;
                break;
            case "webview_notice_not_show_again ":
                dialogType = 10;
                break;
            case "fail_login_error":
                dialogType = 5;
                break;
            default:
                break;
        }
        Resources resources;
        int positiveResId;
        Resources messageResources;
        int messageResId;
        Resources workaroundResources;
        int workaroundMessageResId;
        String positiveLabel;
        switch (dialogType) {
            case 0:
                bundle.putString("title",
                        getResources().getString(R.string.dialog_can_not_get_data_title));
                bundle.putString("message",
                        getResources().getString(R.string.dialog_can_not_get_data_message));
                resources = getResources();
                positiveResId = R.string.dialog_can_not_get_data_ok;
                positiveLabel = resources.getString(positiveResId);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 1:
                {
                    String message = getString(R.string.multi_update_error) + "\n";
                    try {
                        // List every account whose last update failed and clear its flag
                        for (AccountStorage account : applicationContext.getRepository().accounts) {
                            String settingsJson = account.getFlagsJson(getApplicationContext());
                            JSONObject object = new JSONObject(settingsJson);
                            if (object.has("multiUpdateError") && object.getBoolean("multiUpdateError")) {
                                message = message + "\n\u30fb" + account.getDAccountId();
                                account.putFlag(getApplicationContext(), "multiUpdateError", Boolean.FALSE);
                            }
                        }
                    } catch (JSONException e) {}
                    bundle.putString("title",
                            getResources().getString(R.string.error_dialog_title));
                    bundle.putString("message", message);
                    resources = getResources();
                    positiveResId = R.string.dialog_setting_ok;
                    positiveLabel = resources.getString(positiveResId);
                    bundle.putString("label_positive", positiveLabel);
                    bundle.putBoolean("cancelable", false);
                    break;
                }
            case 2:
                // A negative errorMessageResId means there is no message to show, so no dialog is
                // created for this tag.
                if (errorMessageResId < 0) {
                    return;
                }
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                messageResources = getResources();
                messageResId = errorMessageResId;
                bundle.putString("message", messageResources.getString(messageResId));
                positiveLabel = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 3:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                messageResources = getResources();
                messageResId = errorMessageResId;
                bundle.putString("message", messageResources.getString(messageResId));
                positiveLabel = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 4:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("message",
                        getResources().getString(R.string.account_resetting_bad_hash));
                resources = getResources();
                positiveResId = R.string.dialog_two_step_authorization_data_update_ok;
                positiveLabel = resources.getString(positiveResId);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 5:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                workaroundResources = getResources();
                workaroundMessageResId = R.string.error_dialog_can_not_auth;
                bundle.putString("message", workaroundResources.getString(workaroundMessageResId));
                bundle.putString("label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                bundle.putString("label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case 6:
                {
                    bundle.putString("title",
                            getResources().getString(R.string.dialog_app_versionup_notice_title));
                    // The middle part of the message is shown red and underlined
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(getString(R.string.dialog_app_versionup_notice_message2));
                    builder.setSpan(new ForegroundColorSpan(AppUtils.getColor(this,
                            R.color.common_docomo_red)), 0, builder.length(), 33);
                    builder.setSpan(new UnderlineSpan(), 0, builder.length(), 33);
                    builder.insert(0,
                            getString(R.string.dialog_app_versionup_notice_message1));
                    builder.insert(builder.length(),
                            getString(R.string.dialog_app_versionup_notice_message3));
                    bundle.putCharSequence("message_span", builder);
                    bundle.putString("label_positive",
                            getResources().getString(R.string.dialog_app_versionup_notice_positive));
                    bundle.putBoolean("cancelable", false);
                    AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                    // The analytics event is sent only when the tracker has a client. The dialog
                    // is shown either way.
                    if (tracker.client == null) {
                        break;
                    }
                    tracker.sendEvent("Application", "PasswordInput", "info");
                    break;
                }
            case 7:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                workaroundResources = getResources();
                workaroundMessageResId = R.string.error_dialog_wait_a_long;
                bundle.putString("message", workaroundResources.getString(workaroundMessageResId));
                bundle.putString("label_positive",
                        getResources().getString(R.string.error_dialog_workaround));
                bundle.putString("label_negative",
                        getResources().getString(R.string.error_dialog_ok));
                bundle.putBoolean("cancelable", false);
                break;
            case 8:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                bundle.putString("label_negative",
                        StringHelpers.putStringAndGet(bundle, "label_positive",
                        StringHelpers.putStringAndGet(bundle, "message",
                        getResources().getString(R.string.error_dialog_locked_id_and_password), this,
                        R.string.error_dialog_workaround), this,
                        R.string.error_dialog_ok));
                break;
            case 9:
                bundle.putString("title",
                        getResources().getString(R.string.error_dialog_title));
                messageResources = getResources();
                messageResId = R.string.two_step_authorization_data_input_security_code_error_dialog_message;
                bundle.putString("message", messageResources.getString(messageResId));
                positiveLabel = getResources().getString(R.string.error_dialog_ok);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 10:
                // The checkbox state is kept in a field as well as passed in the bundle. This case
                // puts no title.
                notShowAgainCheckbox = new CheckboxOption(getResources()
                        .getString(R.string.webview_notice_not_show_again_dialog_checkbox_text),
                        false);
                bundle.putString("message",
                        getResources().getString(R.string.webview_notice_not_show_again_dialog_message));
                bundle.putParcelable("checkbox", notShowAgainCheckbox);
                resources = getResources();
                positiveResId = R.string.webview_notice_not_show_again_dialog_ok;
                positiveLabel = resources.getString(positiveResId);
                bundle.putString("label_positive", positiveLabel);
                bundle.putBoolean("cancelable", false);
                break;
            case 11:
                bundle.putString("title",
                        getResources().getString(R.string.store_review_dialog_title));
                bundle.putString("label_positive",
                        StringHelpers.putStringAndGet(bundle, "label_neutral",
                        StringHelpers.putStringAndGet(bundle, "message",
                        getResources().getString(R.string.store_review_dialog_message),
                        this, R.string.store_review_dialog_neutral_btn), this,
                        R.string.store_review_dialog_positive_btn));
                // Positive and neutral buttons both use the dark blue color resource.
                bundle.putInt("color_positive", R.color.common_dark_blue);
                bundle.putInt("color_neutral", R.color.common_dark_blue);
                bundle.putBoolean("cancelable", false);
                break;
            default:
                return;
        }
        (currentDialog = MessageDialogFragment.newInstance(new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                BaseMainActivity activity = BottomTabHostActivity.this;
                // Only clears currentDialog if it still points to this dialog, so a dialog shown
                // later is not dropped when an older one is dismissed.
                if (activity.currentDialog == dialog) {
                    activity.currentDialog = null;
                }
            }
        })).setArguments(bundle);
        currentDialog.showOrQueue(getSupportFragmentManager(), tag, this);
    }

    /**
     * Finds this account's "<prefix>yyyyMM_child" files and starts from the newest month. It then
     * loads up to 12 consecutive months going backwards and skips months that yield no child data.
     * Returns null when no such file exists.
     */
    public final ArrayList<MonthDataChild> loadMonthDataChildren() {
        if (currentAccountId == 0L) {
            return null;
        }
        AccountStorage account = ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId);
        if (account == null) {
            return null;
        }
        // Files are named <prefix><yyyyMM>_child
        Pattern pattern = StringHelpers.accountPattern(account, StringHelpers.newBuilder("^"), "([0-9]{6})_child$");
        String[] fileNames = getApplicationContext().fileList();
        ArrayList<String> matches = new ArrayList<>();
        for (String fileName : fileNames) {
            if (pattern.matcher(fileName).find()) {
                matches.add(fileName);
            }
        }
        if (matches.size() <= 0) {
            return null;
        }
        String latestMonth = matches.get(0).replace(account.getKey(), "").replace("_child", "");
        for (String fileName : matches) {
            String month = fileName.replace(account.getKey(), "").replace("_child", "");
            // Comparing yyyyMM as integers orders months correctly, since a later month always
            // gives a larger number.
            if (Integer.parseInt(latestMonth) < Integer.parseInt(month)) {
                latestMonth = month;
            }
        }
        if (TextUtils.isEmpty(latestMonth)) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        try {
            // If the month can't be parsed, the calendar keeps the current time as the starting
            // month.
            calendar.setTime(format.parse(latestMonth));
        } catch (ParseException e) {}
        ArrayList<MonthDataChild> result = new ArrayList<>();
        // The walk goes back exactly 12 months from the newest file, whether or not each month has
        // a file. Example: newest M loads M, M-1, … M-11.
        for (int i = 0; i < 12; i++) {
            Date time = calendar.getTime();
            AccountStorage monthAccount;
            MonthDataChild child;
            if (currentAccountId != 0L
                    && (monthAccount = ((MyDocomoApplication) getApplication()).getRepository().findAccount(currentAccountId)) != null) {
                String month = DateFormat.format("yyyyMM", time).toString();
                ChildDataLoader loader = new ChildDataLoader();
                loader.load(getApplicationContext(), monthAccount.getKey(), month);
                child = MonthDataChild.fromJson(loader.json);
                if (child != null) {
                    Calendar childCalendar = Calendar.getInstance();
                    childCalendar.setTime(time);
                    childCalendar.add(Calendar.MONTH, -1);
                    // As with monthly data, each child is dated one month before its file's month.
                    child.setDate(childCalendar.getTime());
                }
            } else {
                child = null;
            }
            if (child != null) {
                // Inserting at index 0 while walking backwards leaves the list oldest first,
                // ending with the newest month's child.
                result.add(0, child);
            }
            calendar.add(Calendar.MONTH, -1);
        }
        return result;
    }
}
