/*
 * A general-purpose callback whose final kind and untyped target field together decide which of
 * its many interface methods apply. Each method casts target to the one type it expects, so
 * calling a method that does not match how the object was built can throw ClassCastException.
 * Constructors create the target for some kinds (a frame-metrics aggregator, a main-looper
 * handler, a Vector, an OkHttp connection pool, or a HashSet otherwise), take it from the caller,
 * or leave it null. Among the methods, only navigate and onResult switch on kind. A group of
 * writers treats target as an OutputStream and emits ASN.1-style tag, length and content bytes,
 * all through writeRawByte. Other methods forward analytics events as Crashlytics breadcrumbs,
 * deliver home and fee data to a fragment, react to authentication and push results, and pass
 * window insets to CoordinatorLayout children.
 */
package app.dispatch2;

import androidx.core.app.FrameMetricsAggregator;

import com.google.android.gms.common.api.internal.RemoteCall;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;

import com.google.gson.internal.ObjectConstructor;

import app.ui.AuthWidgetClickListener;
import app.ui.FragmentCallback;
import app.ui.ResultCallback;

import account.ui.AccountDetailFragment;
import account.ui.AccountListFragment;
import account.ui.AppSettingsFragment;
import account.ui.BackOrAuthClickListener;
import account.ui.HomeFragment;
import account.ui.MessageDialogFragment;
import account.ui.UsageFeeFragment;
import account.ui.WebViewFragment;

import app.core3.CallbackHandler;
import toast.IntentRetryAction;
import validation.RegistrationCallback;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import app.widget.ScreenNavigator;
import app.widget.WidgetUtils;

import androidx.core.os.HandlerCompat;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.util2.AppUtils;

import app.notice.RouteController;
import app.notice.ScrollListener;

import api.ResultListener;
import api.UpdateManager;

import app.prefs.AppPreferences;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.service.zai;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AppSettingsActivity;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.activity.AuthenticateUseOfWidgetsActivity;
import jp.co.ixvano.mydocomo.activity.DAccountFirstLoginActivity;
import jp.co.ixvano.mydocomo.activity.DetailOfAccountActivity;
import jp.co.ixvano.mydocomo.activity.LowAuthenticationLevelErrorActivity;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;
import jp.co.ixvano.mydocomo.model.UserDataCache;
import jp.co.ixvano.mydocomo.service.UpdateService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback shared by several screens and helpers; {@code kind} selects which behaviour applies
 * to {@code target}.
 */
public class TaggedCallback implements OnApplyWindowInsetsListener, RemoteCall, ObjectConstructor, ResultCallback, ResultListener, AnalyticsEventLogger, AnalyticsEventReceiver, BreadcrumbSource, ScreenNavigator, ScrollListener, RouteController {
    /**
     * Picks the branch in navigate and onResult and the target the one-argument constructor
     * builds; being final, one instance keeps one role for its lifetime.
     */
    public final int kind;
    public static volatile TaggedCallback instance;
    /**
     * Each method casts this to its own expected type. The constructors set it, except the (int,
     * boolean) one, which leaves it null; registerBreadcrumbHandler replaces it.
     */
    public Object target;

    /**
     * Kinds 4, 5, 6 and 20 each get their own target; every other kind, for example 3, gets an
     * empty HashSet.
     */
    public TaggedCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.target = new FrameMetricsAggregator();
                return;
            case 5:
                // createAsync gives a Handler on the main looper whose messages are asynchronous,
                // so display sync barriers do not hold them back.
                this.target = HandlerCompat.createAsync(Looper.getMainLooper());
                return;
            case 6:
                // Raw Vector, read and written by addElement2 and elementAt2 as a list of ASN.1
                // elements.
                this.target = new Vector();
                return;
            case 20:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                // Kotlin's non-null parameter check; it cannot fail here because timeUnit is the
                // MINUTES constant.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
                // OkHttp's default pool: at most 5 idle connections, each kept 5 minutes.
                this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, timeUnit);
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    /**
     * Leaves target null; the boolean only tells this overload apart from the (int, Object) one. A
     * target can be supplied later, as registerBreadcrumbHandler does.
     */
    public TaggedCallback(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Registration happens inside the constructor, so the SDK may deliver measurement events to
     * the RegistrationCallback as soon as this line runs, before the caller holds the new object.
     */
    public TaggedCallback(AppMeasurementSdk measurementSdk, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.kind = 9;
        this.target = listener;
        RegistrationCallback eventListener = new RegistrationCallback(1, this);
        measurementSdk.registerOnMeasurementEventListener(eventListener);
    }

    /**
     * The caller must pass a target of the type that the methods used with this kind cast to.
     */
    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Set by cancel(). Kind 15 is the pending callback WebViewActivity.openNewLayout hands a new
     * tab's WebViewFragment (pendingMessage); the tab cancels and drops it once its page starts or
     * its main frame fails. Open point: no part of the tree acts on a kind-15 callback yet.
     */
    public volatile boolean canceled;

    /**
     * Only raises the flag; nothing here lowers it again. Because the field is volatile, other
     * threads see the write.
     */
    public void cancel() {
        this.canceled = true;
    }

    /**
     * Builds {"name": eventName, "parameters": {...}} with one entry per bundle key; for example
     * event "login" with key "method" set to "pin" gives
     * {"name":"login","parameters":{"method":"pin"}}. JSONObject.put throws JSONException for a
     * NaN or infinite double, which onEvent catches.
     */
    public static String buildEventJson(String eventName, Bundle params) throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : params.keySet()) {
            parameters.put(key, params.get(key));
        }
        result.put("name", eventName);
        result.put("parameters", parameters);
        return result.toString();
    }

    /**
     * Needs the Vector that kind 6 creates, or one passed in through the (int, Object)
     * constructor.
     */
    public void addElement2(ASN1Encodable element) {
        ((Vector) this.target).addElement(element);
    }

    public void addFrameMetricsListener(Activity activity) {
        // Needs the FrameMetricsAggregator that kind 4 creates.
        FrameMetricsAggregator aggregator = (FrameMetricsAggregator) this.target;
        // The aggregator starts its shared handler thread on first use and records the metrics
        // chosen by its mask for the activity's window.
        aggregator.add(activity);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus 1.
     */
    public ASN1Encodable elementAt2(int index) {
        return (ASN1Encodable) ((Vector) this.target).elementAt(index);
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        // Needs a target that is an AnalyticsConnectorImpl, passed in through the (int, Object)
        // constructor; every event is logged with the origin "clx".
        AnalyticsConnectorImpl logger = (AnalyticsConnectorImpl) ((AnalyticsConnector) this.target);
        logger.logEvent("clx", name, bundle);
    }

    // Writes an identifier octet, using the long form when the tag number is 31 or more.
    public void writeTag(int tagClass, int tagNumber) throws IOException {
        // The short form ORs the tag number into the low five bits, so those bits of tagClass are
        // expected to be clear.
        int shortTag = tagClass | tagNumber;
        // Tag numbers 0 to 30 fit in one identifier octet; for example class 0x80 with tag 2
        // writes the single byte 0x82.
        if (tagNumber < 31) {
            writeRawByte(shortTag);
            return;
        }
        // All five low bits set mark that the tag number follows in later bytes.
        writeRawByte(tagClass | 31);
        // Tag numbers 31 to 127 need just one following byte, whose high bit is clear, so it also
        // ends the number.
        if (tagNumber < 128) {
            writeRawByte(tagNumber);
            return;
        }
        // Long-form tag number in base 128, most significant group first, with the high bit set on
        // every byte but the last. Example: tag 200 gives 0x81 0x48 after the leading tagClass | 31 byte.
        // Five bytes hold any non-negative int (five 7-bit groups).
        byte[] groups = new byte[5];
        int start = 4;
        // The last group keeps its high bit clear, which is how a reader finds the end of the
        // number.
        groups[4] = (byte) (tagNumber & 127);
        int remaining = tagNumber;
        // A do-while fits because only tag numbers of 128 and up get here, and every one of them
        // needs at least two groups.
        do {
            remaining >>= 7;
            start--;
            groups[start] = (byte) ((remaining & 127) | 128);
        } while (remaining > 127);
        ((OutputStream) this.target).write(groups, start, 5 - start);
    }

    @Override
    public Object construct() {
        // Gson calls this to create an instance; target must be a no-argument Constructor.
        // newInstance(null) passes a null argument array, which reflection treats as no arguments.
        Constructor constructor = (Constructor) this.target;
        try {
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            // Raised for an abstract class, for example; the message names the constructor that
            // failed.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException invocationException) {
            // Uses the exception thrown by the constructor body as the cause rather than the
            // reflection wrapper.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", invocationException.getTargetException());
        } catch (IllegalAccessException accessException) {
            // An access failure surfaces as an AssertionError, not a RuntimeException like the
            // other two failures.
            throw new AssertionError(accessException);
        }
    }

    public ASN1OutputStream newByteStream() {
        // DER output into target; the cast needs a ByteArrayOutputStream, not just any
        // OutputStream.
        return ASN1OutputStream.create((ByteArrayOutputStream) (OutputStream) this.target, ASN1Encoding.DER);
    }

    /**
     * Needs a HomeFragment target. The dialog is dismissed whatever the outcome. failed 0 stores
     * and parses the data, 1 sets the error card, and any other value stores nothing and clears
     * the error card.
     */
    public void onBasicDataLoaded(int failed, UserDataCache userData) {
        HomeFragment fragment = (HomeFragment) this.target;
        fragment.apiRequest.dismissDialog();
        if (failed == 0) {
            fragment.appCache.value = userData;

            // BasicData is rebuilt by turning the cache into JSON and parsing it back; a null
            // result leaves the plan names unset.
            BasicData fromJson = BasicData.fromJson((userData.toJsonString()));
            fragment.basicData = fromJson;
            if (fromJson != null) {
                MyDocomoApplication application = (MyDocomoApplication) fragment.mainActivity.getApplication();
                AppPreferences planMaster = application.getSettings();
                // The charge plan name comes from the settings' mapping table by plan code; the
                // packet plan name needs both the plan and packet plan codes.
                fragment.basicData.setChargePlanName(MappingTableUtils.getChargePlanName(planMaster, fragment.basicData.getPlan()));
                BasicData basicData = fragment.basicData;
                basicData.setPacketPlanName(MappingTableUtils.getPacketPlanName(planMaster, basicData.getPlan(), fragment.basicData.getPlanPacket()));
                fragment.basicData.setNewPlan(application.getSettings());
                fragment.basicData.setNewChargePlan(application.getSettings());
            }
        }
        // The flag is written on every call, so a success after an earlier failure clears the
        // error card.
        if (failed == 1) {
            fragment.homeInfoErrorCard = Boolean.TRUE;
        } else {
            fragment.homeInfoErrorCard = Boolean.FALSE;
        }
    }

    /**
     * Same outcome rules as onBasicDataLoaded, for fee data. On success the cache and the parsers
     * each get their own ArrayList copies, so later changes to the caller's lists do not reach the
     * fragment.
     */
    public void onDataLoaded(int failed, UserDataCache userData, ArrayList monthData, ArrayList monthTotals) {
        HomeFragment fragment = (HomeFragment) this.target;
        fragment.apiRequest.dismissDialog();
        if (failed == 0) {
            fragment.appCache.value = userData;
            fragment.basicData = BasicData.fromJson(userData.toJsonString());
            fragment.appCache.step = new ArrayList(monthData);
            fragment.parseMonthDataList(new ArrayList(monthData));
            fragment.appCache.result = new ArrayList(monthTotals);
            fragment.parseMonthTotalList(new ArrayList(monthTotals));
        }
        if (failed == 1) {
            fragment.usageFeeErrorCard = Boolean.TRUE;
        } else {
            fragment.usageFeeErrorCard = Boolean.FALSE;
        }
        // After any result, the update manager and its service stop calling back into this
        // fragment (its hub, as HomeFragment.onDetach drops it; the request's own result listener
        // still gets the update's end).
        UpdateManager updateManager = fragment.updateManager;
        if (updateManager != null) {
            updateManager.client = null;
            UpdateService updateService = updateManager.service;
            if (updateService != null) {
                updateService.listener = null;
            }
        }
    }

    // UpdateService reports home data with a flag in place of the result code: true (an
    // amount-data update is still pending) counts as 1, false as 0.
    public void onHomeDataUpdated(boolean isAmountData, UserDataCache userData) {
        onBasicDataLoaded(isAmountData ? 1 : 0, userData);
    }

    public void onFeeDataUpdated(boolean failed, UserDataCache userData, ArrayList monthData, ArrayList monthTotals) {
        // Converts the flag to onDataLoaded's codes: true becomes 1 (error card shown), false
        // becomes 0 (data stored).
        onDataLoaded(failed ? 1 : 0, userData, monthData, monthTotals);
    }

    @Override
    public void navigate(int result) {
        // Kind 22 handles a push-setting change on the app settings screen, kind 24 a push-account
        // change on the account detail screen, and any other kind a usage fee result. The first
        // two ignore the result when the fragment has no context or its activity is null.
        switch (this.kind) {
            case 22: {
                AppSettingsFragment appSettingsFragment = (AppSettingsFragment) this.target;
                if (appSettingsFragment.getContext() == null) {
                    return;
                }
                AppSettingsActivity settingsActivity = appSettingsFragment.settingsActivity;
                if (settingsActivity != null) {
                    if (result == 0) {
                        // The argument is 2 when notificationEnabled is true and 3 when it is
                        // false, since 3 XOR 1 is 2 and 3 XOR 0 is 3.
                        AppSettingsFragment.updateColorMode(appSettingsFragment, 3 ^ (appSettingsFragment.notificationEnabled ? 1 : 0));
                        if (appSettingsFragment.notificationEnabled) {
                            // On success the switch follows notificationEnabled; turning it off
                            // also unchecks and disables the biometric controls.
                            appSettingsFragment.passCodeSwitch.setChecked(true);
                            appSettingsFragment.biometricSwitch.setEnabled(true);
                            appSettingsFragment.biometricStatus.setEnabled(true);
                        } else {
                            appSettingsFragment.passCodeSwitch.setChecked(false);
                            appSettingsFragment.biometricSwitch.setChecked(false);
                            appSettingsFragment.biometricSwitch.setEnabled(false);
                            appSettingsFragment.biometricStatus.setEnabled(false);
                        }
                        // The setting is saved, then logged with the switch's final checked state.
                        appSettingsFragment.appSettingsModel.setPushSetting(appSettingsFragment.notificationEnabled);
                        AnalyticsTracker.INSTANCE.logCtAppSetting("Push", appSettingsFragment.passCodeSwitch.isChecked());
                        return;
                    } else if (result == 1 || result == 3 || result == 5 || result == 10 || result == 11 || result == 12 || result == 13) {
                        if (!AppUtils.isNullOrEmpty("fail_change_push_account")) {
                            // The dialog is kept on the activity and shown or queued under the
                            // same tag; it cannot be cancelled and has only a positive button
                            // label.
                            MessageDialogFragment dialog = MessageDialogFragment.newInstance(new FragmentCallback(1, settingsActivity));
                            settingsActivity.messageDialog = dialog;
                            Bundle arguments = new Bundle();
                            arguments.putString("title", settingsActivity.getResources().getString(2131821928));
                            arguments.putString("message", settingsActivity.getResources().getString(2131821926));
                            arguments.putString("label_positive", settingsActivity.getResources().getString(2131821927));
                            arguments.putBoolean("cancelable", false);
                            dialog.setArguments(arguments);
                            settingsActivity.messageDialog.showOrQueue(settingsActivity.getSupportFragmentManager(), "fail_change_push_account", settingsActivity);
                        }
                        if (appSettingsFragment.notificationEnabled) {
                            appSettingsFragment.passCodeSwitch.setChecked(false);
                            return;
                        } else {
                            appSettingsFragment.passCodeSwitch.setChecked(true);
                            return;
                        }
                    } else if (result == 4 || result == 6 || result == 7 || result == 8 || result == 9 || result == 14 || result == 15 || result == 23) {
                        // Revert the switch without showing a dialog.
                        if (appSettingsFragment.notificationEnabled) {
                            appSettingsFragment.passCodeSwitch.setChecked(false);
                            return;
                        } else {
                            appSettingsFragment.passCodeSwitch.setChecked(true);
                            return;
                        }
                    } else {
                        // Any other code leaves the switch unchanged.
                        return;
                    }
                } else {
                    return;
                }
            }
            case 24: {
                AccountDetailFragment accountDetailFragment = (AccountDetailFragment) this.target;
                if (accountDetailFragment.getContext() == null) {
                    return;
                }
                DetailOfAccountActivity detailOfAccountActivity = accountDetailFragment.activity;
                if (detailOfAccountActivity != null) {
                    // Success makes this account the push account, swaps two views and shows a
                    // toast. Codes 3, 5 and 10 to 13 queue a failure screen and go back; other
                    // codes do nothing.
                    if (result != 0) {
                        if (result == 3 || result == 5 || result == 10 || result == 11 || result == 12 || result == 13) {
                            accountDetailFragment.pendingScreens.add("fail_change_push_account");
                            accountDetailFragment.navigateBack(false);
                        }
                    } else {
                        // The account's rowId is what AccountManager uses to pick it.
                        AccountManager.factory.getInstance(detailOfAccountActivity).setPushAccount(accountDetailFragment.account.rowId);
                        accountDetailFragment.contentView.findViewById(2131362704).setVisibility(View.GONE);
                        accountDetailFragment.contentView.findViewById(2131362691).setVisibility(View.VISIBLE);
                        IntentRetryAction toast = new IntentRetryAction(accountDetailFragment.getContext());
                        toast.message = accountDetailFragment.getContext().getString(2131821822);
                        toast.show(2);
                        AnalyticsTracker firebaseEventLogger = AnalyticsTracker.INSTANCE;
                        // Two analytics events record that the toast was shown.
                        firebaseEventLogger.logEvent("application", "fa_action", "view_toast");
                        firebaseEventLogger.logEvent("application", "fa_label", "view_toast_main_daccount");
                        return;
                    }
                } else {
                    return;
                }
                return;
            }
            default:
                List optionCodes = UsageFeeFragment.optionCodes110;
                UsageFeeFragment usageFeeFragment = (UsageFeeFragment) this.target;
                // getClass() here only makes a null target throw NullPointerException at once.
                usageFeeFragment.getClass();
                // Result 4 is replaced by the stored update result code, or 0 when none is stored;
                // for example a stored 17 then ends the activity below.
                if (result == 4) {
                    Integer pendingResultCode = usageFeeFragment.updateResultCode;
                    result = pendingResultCode == null ? 0 : pendingResultCode;
                }
                if (result == 17) {
                    // Code 17 ends the activity instead of showing a screen.
                    usageFeeFragment.mainActivity.finish();
                    return;
                } else if (usageFeeFragment.mainActivity != null) {
                    MainActivity mainActivity = usageFeeFragment.mainActivity;
                    // loadScreenData is called with "past_fee" before the screen is shown, and the
                    // result code is passed on to showScreen.
                    mainActivity.loadScreenData("past_fee");
                    MonthData monthData = usageFeeFragment.selectedMonthData;
                    // Screen key is "usage_fee-" + trafficType + "-" + month. Without month data
                    // the key ends in "-".
                    mainActivity.showScreen(new StringBuffer("usage_fee-").append(usageFeeFragment.trafficType).append("-").append(monthData != null ? monthData.getMonthString() : "").toString(), result, null, Boolean.TRUE, Boolean.FALSE);
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public void onEvent(String name, Bundle bundle) {
        BreadcrumbHandler handler = (BreadcrumbHandler) this.target;
        // Events that arrive before a receiver is registered through registerBreadcrumbHandler()
        // are dropped.
        if (handler != null) {
            try {
                // buildEventJson throws for values JSON cannot hold; the event is then only logged
                // as a warning and dropped.
                String eventJson = buildEventJson(name, bundle);
                // The message is "$A$:" followed by the event JSON.
                handler.handleBreadcrumb("$A$:" + eventJson);
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public void onError(int errorCode, AccountStorage accountStorage) {
        // Only error code 90047 refreshes the widgets, using the setting activity's application
        // context; other codes are ignored.
        if (errorCode == 90047) {
            WidgetUtils.refreshWidgets(((WidgetSettingActivity) this.target).getApplicationContext(), accountStorage, errorCode, false, false, false, false, 120);
        }
    }

    @Override
    public void onResult(int resultCode, String sessionId, HashMap cookiesByHost, String errorCode, List pendingItems) {
        // resultCode -1 is success and 0 is failure; any other value only runs the cleanup. Only
        // kind 23 changes errorKey. Every branch closes its progress dialog and resets its busy
        // flag whatever the result.
        String errorKey = "error_authsdk";
        switch (this.kind) {
            case 12:
                AuthWidgetClickListener clickListener = (AuthWidgetClickListener) this.target;
                // Success stores the pending tags and handles the next one; failure shows an error
                // only when isReportable accepts errorCode.
                if (resultCode == -1) {
                    AuthenticateUseOfWidgetsActivity authenticateUseOfWidgetsActivity = clickListener.activity;
                    authenticateUseOfWidgetsActivity.shouldFinish = true;
                    authenticateUseOfWidgetsActivity.pendingTags = pendingItems;
                    authenticateUseOfWidgetsActivity.processNextTag();
                } else if (resultCode == 0) {
                    AuthenticateUseOfWidgetsActivity authenticateUseOfWidgetsActivity2 = clickListener.activity;
                    authenticateUseOfWidgetsActivity2.getClass();
                    if (AuthSdkActivity.isReportable(errorCode)) {
                        clickListener.activity.showFragment(clickListener.activity, "error_authsdk", errorCode);
                    }
                }
                // Runs for every result code, so the dialog never stays open.
                clickListener.activity.dismissDialog();
                return;
            case 13:
                DAccountFirstLoginActivity dAccountFirstLoginActivity = (DAccountFirstLoginActivity) this.target;
                // sessionId and the pending account ids are kept before the next step starts.
                if (resultCode == -1) {
                    dAccountFirstLoginActivity.sessionId = sessionId;
                    dAccountFirstLoginActivity.mainPending = true;
                    dAccountFirstLoginActivity.pendingAccountIdList = pendingItems;
                    dAccountFirstLoginActivity.proceedNextStep(true);
                } else if (resultCode == 0) {
                    dAccountFirstLoginActivity.getClass();
                    if (AuthSdkActivity.isReportable(errorCode)) {
                        dAccountFirstLoginActivity.startAuthFragment(dAccountFirstLoginActivity, "error_authsdk", errorCode);
                    }
                }
                dAccountFirstLoginActivity.dismissAuthDialog();
                return;
            case 14:
                LowAuthenticationLevelErrorActivity lowAuthenticationLevelErrorActivity = (LowAuthenticationLevelErrorActivity) this.target;
                if (resultCode == -1) {
                    lowAuthenticationLevelErrorActivity.savedAccountId = sessionId;
                    lowAuthenticationLevelErrorActivity.items = pendingItems;
                    // The list must not be empty. Its first entry is shown and then removed, and
                    // because items is the caller's list, the caller's list loses that
                    // entry too.
                    lowAuthenticationLevelErrorActivity.showErrorDialog((String) pendingItems.get(0), "");
                    lowAuthenticationLevelErrorActivity.items.remove(0);
                } else if (resultCode == 0) {
                    lowAuthenticationLevelErrorActivity.getClass();
                    if (AuthSdkActivity.isReportable(errorCode)) {
                        lowAuthenticationLevelErrorActivity.showErrorDialog("error_authsdk", errorCode);
                    }
                }
                // Checking isShowing leaves alone a dialog that was never shown or is already
                // closed.
                Dialog lowLevelDialog = lowAuthenticationLevelErrorActivity.progressDialog;
                if (lowLevelDialog != null && lowLevelDialog.isShowing()) {
                    lowAuthenticationLevelErrorActivity.progressDialog.dismiss();
                }
                // Cleared on every result before resetFlagDelayed runs.
                lowAuthenticationLevelErrorActivity.initialized = false;
                AppUtils.resetFlagDelayed(lowAuthenticationLevelErrorActivity);
                return;
            case 21:
                AccountListFragment accountListFragment = (AccountListFragment) this.target;
                // Here sessionId is stored as callbackUrl before the next step starts.
                if (resultCode == -1) {
                    accountListFragment.callbackUrl = sessionId;
                    accountListFragment.firstLoad = true;
                    accountListFragment.pendingUrls = pendingItems;
                    accountListFragment.proceedToNextStep(true);
                } else if (resultCode == 0) {
                    AuthSdkActivity authActivity = (AuthSdkActivity) accountListFragment.getActivity();
                    authActivity.getClass();
                    if (AuthSdkActivity.isReportable(errorCode)) {
                        accountListFragment.showAuthFragment(accountListFragment.getActivity(), "error_authsdk", errorCode);
                    }
                }
                Dialog listDialog = accountListFragment.progressDialog;
                if (listDialog != null && listDialog.isShowing()) {
                    accountListFragment.progressDialog.dismiss();
                }
                accountListFragment.dialogShowing = false;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                AppUtils.resetFlagDelayed(accountListFragment.requireContext());
                return;
            case 23:
                BackOrAuthClickListener backOrAuthClickListener = (BackOrAuthClickListener) this.target;
                // A non-null sessionId that differs from the account's cookie text gives
                // mainaccount_mismatch. Otherwise success clears errorKey; failure with code "24"
                // gives a mismatch, "-1011" clears the error, and other codes keep error_authsdk.
                // Example: success with a different session still goes on, with
                // "mainaccount_mismatch" added to the pending screens.
                if (sessionId == null || backOrAuthClickListener.owner.account.getCookieText().equals(sessionId)) {
                    if (resultCode != 0) {
                        errorKey = null;
                    } else if (errorCode.equals(Integer.toString(24))) {
                        errorKey = "mainaccount_mismatch";
                    } else {
                        AuthSdkActivity authActivity = (AuthSdkActivity) backOrAuthClickListener.owner.getActivity();
                        authActivity.getClass();
                        if (errorCode.equals("-1011")) {
                            errorKey = null;
                        }
                    }
                } else {
                    errorKey = "mainaccount_mismatch";
                }
                // An error is shown only for a failed result with a code left in errorKey. A
                // successful result goes on to the authenticated flow and carries a mismatch along
                // as an extra entry in the result list.
                if (errorKey == null || resultCode == -1) {
                    if (resultCode == -1) {
                        AccountDetailFragment detailFragment = backOrAuthClickListener.owner;
                        detailFragment.accountId = sessionId;
                        detailFragment.navigationAllowed = true;
                        // pendingScreens becomes the caller's own list, so the entry added next
                        // also lands in that list.
                        detailFragment.pendingScreens = pendingItems;
                        // Objects.equals also copes with errorKey being null.
                        if (Objects.equals(errorKey, "mainaccount_mismatch")) {
                            backOrAuthClickListener.owner.pendingScreens.add("mainaccount_mismatch");
                        }
                        backOrAuthClickListener.owner.navigateBack(true);
                    }
                } else {
                    AccountDetailFragment detailFragment = backOrAuthClickListener.owner;
                    detailFragment.showAuthDialog(detailFragment.getActivity(), errorKey, errorCode);
                }
                Dialog detailDialog = backOrAuthClickListener.owner.loadingDialog;
                if (detailDialog != null && detailDialog.isShowing()) {
                    backOrAuthClickListener.owner.loadingDialog.dismiss();
                }
                // Reset on every result, together with resetFlagDelayed below.
                backOrAuthClickListener.owner.detached = false;
                AppUtils.resetFlagDelayed(backOrAuthClickListener.owner.getContext());
                return;
            default:
                WebViewFragment webViewFragment = (WebViewFragment) this.target;
                if (resultCode == -1) {
                    if (!sessionId.equals(webViewFragment.currentCookieText)) {
                        webViewFragment.accountChanged = true;
                    } else {
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        if (cookiesByHost != null) {
                            for (String host : (Set<String>) cookiesByHost.keySet()) {
                                cookieManager.setCookie("https://" + host, (String) cookiesByHost.get(host));
                            }
                            cookieManager.flush();
                        }
                    }
                    // As in kind 14, the first pending item is shown and then removed from the
                    // caller's list, so the list must not be empty.
                    webViewFragment.sessionId = sessionId;
                    webViewFragment.historyList = pendingItems;
                    webViewFragment.showAuthDialog((String) pendingItems.get(0), "");
                    webViewFragment.historyList.remove(0);
                } else if (resultCode == 0) {
                    AuthSdkActivity authActivity = (AuthSdkActivity) webViewFragment.getActivity();
                    authActivity.getClass();
                    if (AuthSdkActivity.isReportable(errorCode)) {
                        webViewFragment.showAuthDialog("error_authsdk", errorCode);
                    }
                }
                // Closed for every result code, then loginInProgress is cleared.
                Dialog webDialog = webViewFragment.helper;
                if (webDialog != null && webDialog.isShowing()) {
                    webViewFragment.helper.dismiss();
                }
                webViewFragment.loginInProgress = false;
                AppUtils.resetFlagDelayed(webViewFragment.getContext());
                return;
        }
    }

    @Override
    public void onSuccess(AccountStorage accountStorage) {
    }

    @Override
    public void onScrollChanged() {
        // Needs the fragment's root view; both child views are looked up again on every scroll
        // event.
        View fragmentView = (View) this.target;
        View anchorView = fragmentView.findViewById(2131363135);
        View stickyView = fragmentView.findViewById(2131363092);
        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        Rect stickyRect = new Rect();
        stickyView.getGlobalVisibleRect(stickyRect);
        int[] stickyLocation = new int[2];
        stickyView.getLocationOnScreen(stickyLocation);
        // Index 1 is the on-screen y. The second view is shown only while the first one sits above
        // it.
        if (anchorLocation[1] < stickyLocation[1]) {
            // Example: anchor at y 120 and the other view at y 400 shows it; both at 400 hides it,
            // because equal positions fail the strict less-than.
            stickyView.setVisibility(View.VISIBLE);
        } else {
            stickyView.setVisibility(View.GONE);
        }
    }

    public ASN1OutputStream toByteStream() {
        // Same as newByteStream but with DL (definite-length) encoding instead of DER.
        return ASN1OutputStream.create((ByteArrayOutputStream) (OutputStream) this.target, ASN1Encoding.DL);
    }

    @Override
    public void accept(Object clientObject, Object completionObject) {
        try {
            zap client = (zap) clientObject;
            TaskCompletionSource completionSource = (TaskCompletionSource) completionObject;
            zai proxy = (zai) client.getService();
            // The TelemetryData to send; client and completionObject come from the Google Play
            // services call.
            TelemetryData request = (TelemetryData) this.target;
            // The telemetry service call is one-way (IBinder.FLAG_ONEWAY), so there is no reply
            // and the task completes once the call is sent, not when the remote side has handled
            // it.
            proxy.zae(request);
            completionSource.setResult(null);
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown as it is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler receiver) {
        // Replaces target, so after this onEvent forwards each event to the receiver.
        this.target = receiver;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is on for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    public void dismissFragment() {
        WebViewActivity webViewActivity = (WebViewActivity) this.target;
        // Removes the new-tab fragment if one is open and then forgets it, so a second call does
        // nothing. commitAllowingStateLoss lets the removal run even after the activity's state
        // has been saved.
        if (webViewActivity.mNewTabFragment != null) {
            FragmentManager supportFragmentManager = webViewActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(webViewActivity.mNewTabFragment);
            transaction.commitAllowingStateLoss();
            webViewActivity.mNewTabFragment = null;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CoordinatorLayout layout = (CoordinatorLayout) this.target;
        // The work runs only when the insets differ from the last ones seen.
        // CoordinatorLayout keeps the last insets and its status-bar flag private; only its own
        // listener stores them.
        if (!Objects.equals(layout.getLastWindowInsets(), insets)) {
            int insetTop = insets.getSystemWindowInsetTop();
            // willNotDraw stays true only with no top inset and no background; for example a top
            // inset of 24 makes the layout draw.
            boolean willNotDraw = true;
            boolean hasInset = insetTop > 0;
            if (hasInset || layout.getBackground() != null) {
                willNotDraw = false;
            }
            layout.setWillNotDraw(willNotDraw);
            // Each child that fits system windows and has a Behavior gets the insets the previous
            // child left, until one consumes them.
            if (!insets.isConsumed()) {
                WindowInsetsCompat childInsets = insets;
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = layout.getChildAt(i);
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                    if (childAt.getFitsSystemWindows() && behavior != null) {
                        childInsets = behavior.onApplyWindowInsets(layout, childAt, childInsets);
                        if (childInsets.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            // Layout is requested whenever the insets changed, even when they were consumed.
            layout.requestLayout();
        }
        // The insets passed in are returned unchanged, not what the children produced.
        return insets;
    }

    public void writeBytesField(int tag, byte[] content) throws IOException {
        // tag goes out as one raw byte, followed by the length and then the content. An empty array
        // writes a zero length and no content.
        writeRawByte(tag);
        // Example: tag 0x04 with a 200-byte array writes 0x04, then 0x81 0xC8, then the 200 bytes.
        writeVarint(content.length);
        ((OutputStream) this.target).write(content);
    }

    public void writeMessage(ASN1Primitive primitive) throws IOException {
        OutputStream outputStream = (OutputStream) this.target;
        // Encodes straight into target as DER; target must be a ByteArrayOutputStream.
        ASN1OutputStream writer = ASN1OutputStream.create((ByteArrayOutputStream) outputStream, ASN1Encoding.DER);
        writer.writeObject(primitive);
    }

    public void writeObjectNoTag(ASN1Encodable element) throws IOException {
        if (element == null) {
            throw new IOException("null object detected");
        }
        // Unlike writeMessage, this works with any OutputStream and uses the default encoding of
        // ASN1OutputStream.create.
        ASN1OutputStream.create((OutputStream) this.target).writeObject(element.toASN1Primitive());
    }

    public void writeRawByte(int value) throws IOException {
        ((OutputStream) this.target).write(value);
    }

    // Short form below 128, otherwise a count byte followed by the big-endian value bytes.
    public void writeVarint(int length) throws IOException {
        // Example: 300 is 0x012C, so byteCount is 2 and the output is 0x82, 0x01, 0x2C; 100 is
        // written as the single byte 0x64.
        if (length > 127) {
            int byteCount = 1;
            // The unsigned shift counts the bytes without sign extension.
            for (int rest = length >>> 8; rest != 0; rest >>>= 8) {
                byteCount++;
            }
            writeRawByte((byte) (byteCount | 128));
            for (int shift = (byteCount - 1) * 8; shift >= 0; shift -= 8) {
                writeRawByte((byte) (length >> shift));
            }
            return;
        }
        writeRawByte((byte) length);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable passes through unchanged. The RuntimeException
        // return type lets callers write throw sneakyThrow(...), although the method never returns
        // normally.
        throw (T) thrown;
    }
}
