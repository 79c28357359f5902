/*
 * Runs one deferred action, picked by type, so a single Runnable class can carry several kinds of
 * work: a failure report, a notification cancel, a screen refresh, a navigation or a scroll. Each
 * constructor fixes type and payload, and run() casts payload to the class that its branch
 * expects. arg serves as an error code, a notification id, a result code, a mode or a position,
 * depending on the branch. Types 2 and 3 refresh account state after an update finishes and may
 * show a store review dialog. Any type outside 0 to 7 is treated as a calendar scroll request.
 */
package app.core;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricFragments;
import androidx.biometric.BiometricViewModel;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.ScreenNavigator;
import app.dispatch2.TaggedCallback;
import app.core2.CardData;
import app.util3.CommonUtilsKt;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import app.prefs.AppPreferences;
import account.ui.HomeFragment;
import account.ui.WebViewFragment;
import app.util2.AppUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.datepicker.MaterialCalendar;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run(); payload must be of the class that branch casts to, or run()
     * throws ClassCastException.
     */
    public final int type;
    public final Object payload;
    /**
     * Meaning depends on type: font failure reason for 0, notification id for 1, result code for 2
     * and 3, navigation target for 4, error code for 5 and 6, mode for 7, and adapter position for
     * any other type.
     */
    public final int arg;
    // What failed, handed to the emoji callbacks of type 7.
    public Throwable throwable;
    // The error text of type 6.
    public CharSequence message;

    /**
     * arg comes before type in this parameter list; throwable and message stay null here, so types
     * 6 and 7 built through this constructor pass null along.
     */
    public DispatchTask(int arg, int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * Always type 6; the message goes to the client's error callback with arg.
     */
    public DispatchTask(BiometricFragment owner, int arg, CharSequence message) {
        this.type = 6;
        this.payload = owner;
        this.arg = arg;
        this.message = message;
    }

    /**
     * Copies list into a new ArrayList, so later changes to the caller's list do not change which
     * callbacks are told; a null list throws NullPointerException here rather than later in run().
     */
    public DispatchTask(List list, int arg, Throwable throwable) {
        this.type = 7;
        Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        this.payload = new ArrayList(list);
        this.arg = arg;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ResourcesCompat.FontCallback) this.payload).onFontRetrievalFailed(this.arg);
                break;
            case 1:
                ((NotificationManager) ((SystemForegroundService) this.payload).getSystemService(Context.NOTIFICATION_SERVICE)).cancel(this.arg);
                break;
            case 2:
                CardData cardData = (CardData) this.payload;
                // A detached fragment or a missing activity skips everything, including dismissing
                // the dialog and clearing updating.
                if (((HomeFragment) cardData.holder).getContext() == null || ((HomeFragment) cardData.holder).mainActivity == null) {
                    return;
                }
                ((HomeFragment) cardData.holder).updating = false;
                ((HomeFragment) cardData.holder).apiRequest.dismissDialog();
                AccountStorage accountStorage = (AccountStorage) cardData.state;
                // Copied to a local because the result code may be replaced below before it
                // reaches showScreen.
                int arg = this.arg;
                if (arg == 0) {
                    // Only a successful result (0) with a non-empty string counts toward the store
                    // review; updateReviewCount runs before the limit check, so this success is
                    // already included.
                    if (!TextUtils.isEmpty((String) cardData.context)) {
                        int versionCode = AppUtils.getVersionCode(((HomeFragment) cardData.holder).mainActivity.getApplicationContext(), ((HomeFragment) cardData.holder).mainActivity.getApplicationContext().getPackageName());
                        AppPreferences preferences = (AppPreferences) cardData.helper;
                        CommonUtilsKt.updateReviewCount(versionCode, preferences);
                        if (CommonUtilsKt.isStoreReviewLimitReached(versionCode, preferences)) {
                            ((HomeFragment) cardData.holder).mainActivity.showDialog("store_review_dialog");
                            // Remember the version the review dialog was shown for
                            preferences.dispStoreReviewVersion = versionCode;
                            // prefs may be null; then the shown version is kept in memory only and
                            // not persisted.
                            SharedPreferences sharedPreferences = preferences.prefs;
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putInt("dispStoreReviewVersion", preferences.dispStoreReviewVersion);
                                editor.apply();
                            }
                        }
                    }
                    if (accountStorage != null) {
                        accountStorage.visible = true;
                    }
                } else if (arg != 2 && accountStorage != null) {
                    accountStorage.visible = true;
                }
                if (arg != 0) {
                    ((MyDocomoApplication) cardData.config).settingsCache = ((HomeFragment) cardData.holder).appCache;
                }
                MainActivity mainActivity = ((HomeFragment) cardData.holder).mainActivity;
                // Without an activity nothing is shown and the rewritten result code is dropped.
                if (mainActivity != null) {
                    // These results fall back to the stored result code when no account is left
                    if (arg == 3 || arg == 6 || arg == 14 || arg == 15 || arg == 7 || arg == 8) {
                        AccountManager manager = AccountManager.getInstance(mainActivity);
                        // The code is replaced only when no account remains; for example arg 3
                        // with accounts left goes to showScreen unchanged.
                        if (manager.getAccountsCopy().isEmpty()) {
                            if (((HomeFragment) cardData.holder).updateResultCode != null) {
                                arg = ((HomeFragment) cardData.holder).updateResultCode;
                            } else {
                                arg = 0;
                            }
                        }
                    } else if (arg == 4) {
                        if (((HomeFragment) cardData.holder).updateResultCode != null) {
                            arg = ((HomeFragment) cardData.holder).updateResultCode;
                        } else {
                            arg = 0;
                        }
                    }
                    mainActivity.loadScreenData("home");
                    // The error cards are passed only when both exist; if either is null,
                    // showScreen gets null instead of a list holding a null entry.
                    if (((HomeFragment) cardData.holder).homeInfoErrorCard == null || ((HomeFragment) cardData.holder).usageFeeErrorCard == null) {
                        mainActivity.showScreen(null, arg, null, Boolean.TRUE, Boolean.FALSE);
                        return;
                    } else {
                        mainActivity.showScreen(null, arg, new ArrayList(Arrays.asList(((HomeFragment) cardData.holder).homeInfoErrorCard, ((HomeFragment) cardData.holder).usageFeeErrorCard)), Boolean.TRUE, Boolean.FALSE);
                        return;
                    }
                }
                return;
            case 3:
                // Same review and visibility flow as type 2, for a web view fragment, but the
                // CardData fields change roles: config is the storage, helper the string and state
                // the preferences. No result code is rewritten and no screen is shown.
                CardData webCardData = (CardData) this.payload;
                if (((WebViewFragment) webCardData.holder).getContext() != null) {
                    AccountStorage webAccountStorage = (AccountStorage) webCardData.config;
                    if (this.arg == 0) {
                        if (!TextUtils.isEmpty((String) webCardData.helper)) {
                            int webVersionCode = AppUtils.getVersionCode(((WebViewFragment) webCardData.holder).getContext().getApplicationContext(), ((WebViewFragment) webCardData.holder).getContext().getApplicationContext().getPackageName());
                            AppPreferences webPreferences = (AppPreferences) webCardData.state;
                            CommonUtilsKt.updateReviewCount(webVersionCode, webPreferences);
                            if (CommonUtilsKt.isStoreReviewLimitReached(webVersionCode, webPreferences)) {
                                ((MainActivity) ((WebViewFragment) webCardData.holder).getContext()).showDialog("store_review_dialog");
                                // Remember the version the review dialog was shown for
                                webPreferences.dispStoreReviewVersion = webVersionCode;
                                SharedPreferences webSharedPreferences = webPreferences.prefs;
                                if (webSharedPreferences != null) {
                                    SharedPreferences.Editor editor = webSharedPreferences.edit();
                                    editor.putInt("dispStoreReviewVersion", webPreferences.dispStoreReviewVersion);
                                    editor.apply();
                                }
                            }
                        }
                        if (webAccountStorage != null) {
                            webAccountStorage.visible = true;
                        }
                    } else if (webAccountStorage != null) {
                        webAccountStorage.visible = true;
                    }
                }
                return;
            case 4:
                ApiRequest accountErrorHandler = (ApiRequest) this.payload;
                ScreenNavigator screenNavigator = accountErrorHandler.listener;
                // With no listener set, the navigation request is dropped.
                if (screenNavigator != null) {
                    screenNavigator.navigate(this.arg);
                    break;
                }
                break;
            case 5:
                FontRequestCallback typefaceListener = (FontRequestCallback) ((TaggedCallback) this.payload).target;
                // A null target drops the failure report.
                if (typefaceListener != null) {
                    typefaceListener.onTypefaceRequestFailed(this.arg);
                    break;
                }
                break;
            case 6:
                // The error reaches the client through the callback held in the fragment's view
                // model.
                BiometricViewModel model = BiometricFragments.viewModel((BiometricFragment) this.payload);
                BiometricFragments.clientCallback(model).onAuthenticationError(this.arg, this.message);
                break;
            case 7:
                // Iterates the copy made by the constructor, so callbacks added to the caller's
                // list later are not reached.
                List<EmojiCompat.InitCallback> list = (List) this.payload;
                int size = list.size();
                int mode = this.arg;
                // Mode 1 calls onInitialized() on every entry; any other mode calls onFailed().
                if (mode != 1) {
                    for (int i = 0; i < size; i++) {
                        list.get(i).onFailed(this.throwable);
                    }
                    break;
                } else {
                    for (int i = 0; i < size; i++) {
                        list.get(i).onInitialized();
                    }
                    break;
                }
            default:
                // Every unhandled type lands here, so a type value outside 0 to 7 must come with a
                // MaterialCalendar payload.
                MaterialCalendar<?> picker = (MaterialCalendar<?>) this.payload;
                // requireView throws IllegalStateException when the calendar has no view.
                RecyclerView recyclerView = picker.requireView().findViewById(com.google.android.material.R.id.mtrl_calendar_months);
                // While layout is suppressed, the scroll request is skipped without a log entry.
                if (!recyclerView.isLayoutSuppressed()) {
                    LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Without a layout manager, the request is logged and abandoned rather than
                    // thrown.
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        break;
                    } else {
                        layoutManager.smoothScrollToPosition(recyclerView, null, this.arg);
                        break;
                    }
                }
                break;
        }
    }
}
