/*
 * Serves several unrelated callbacks from one class whose four Object fields and cancelled flag
 * mean different things per constructor. navigate routes an auth save result, onRegistrationFailed
 * reports a failed update registration, cancel aborts a disk cache edit, and onComplete stores a
 * registration token and switches accounts. Each method casts the fields to the types of one
 * constructor, so an instance must only receive the calls that match how it was built.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.widget.ScreenNavigator;
import diskcache.StreamTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.Cache;
import okhttp3.internal.Util;
import okhttp3.internal.cache.DiskLruCache;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;
import app.prefs.AppPreferences;
import callback.AccountSwitchCallback;
import okio.Sink;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AuthTask2 implements ScreenNavigator, OnCompleteListener {
    /**
     * In most roles cancelled is a plain flag, such as the auth flow or initial load flag; only
     * cancel treats it as a cancellation mark.
     */
    public final Object parent;
    public final Object target;
    public final Object key;
    public final Object data;
    public boolean cancelled;

    public AuthTask2(AuthSdkActivity authSdkActivity,
            boolean isAuthFlow, ResultCallback authFlowCallback,
            String authType, HashMap cookieList) {
        this.parent = authSdkActivity;
        this.cancelled = isAuthFlow;
        this.target = authFlowCallback;
        this.key = authType;
        this.data = cookieList;
    }

    public AuthTask2(String username, String status,
            String configName, String packageName, boolean isDebugMode) {
        this.key = username;
        this.target = status;
        this.data = configName;
        this.parent = packageName;
        this.cancelled = isDebugMode;
    }

    public AuthTask2(UpdateService updateService, Ref.BooleanRef wrapper,
            Ref.IntRef holder, String actionType, boolean icc) {
        this.target = updateService;
        this.data = wrapper;
        this.parent = holder;
        this.key = actionType;
        this.cancelled = icc;
    }

    public AuthTask2(Cache parentLock, DiskLruCache.Editor builder) {
        this.parent = parentLock;
        this.target = builder;
        // Sink index 1 of the editor is opened at construction, and the StreamTask wraps it
        // together with this task.
        this.key = builder.newSink(1);
        this.data = new StreamTask(parentLock, this, (Sink) this.key);
    }

    public AuthTask2(AccountSwitchCallback callback, String senderId, String accountName,
            AccountStorage account, boolean isInitialLoad) {
        this.parent = callback;
        this.key = senderId;
        this.target = accountName;
        this.data = account;
        this.cancelled = isInitialLoad;
    }

    public void onRegistrationFailed() {
        ((Ref.BooleanRef) this.data).element = true;
        // With the key Action_Registration_Apl_Base_Retryable, nothing is reported unless the
        // counter is 3. For example, counter 1 only sets the flag, while counter 3 goes on to
        // report.
        if (((Ref.IntRef) this.parent).element != 3 && Intrinsics.areEqual((String) this.key,
                "Action_Registration_Apl_Base_Retryable")) {
            return;
        }
        // The flag chooses the reported code: 20000 when false, 90017 when true.
        if (!this.cancelled) {
            String updateType = UpdateService.updateType;
            ((UpdateService) this.target).handleResultCode(20000);
        } else {
            String updateType = UpdateService.updateType;
            ((UpdateService) this.target).handleResultCode(90017);
        }
    }

    /**
     * A nonzero result reports "save_fenvenix_error". A zero result with the flag set reports -1
     * with "0". Any other case hands the cookies to the activity.
     */
    @Override
    public void navigate(int resultCode) {
        // With no callback, failures go to an error dialog instead, and the zero-with-flag case
        // then shows it with an empty message.
        Object capturedKey = this.key;
        Map capturedData = (Map) this.data;
        ResultCallback capturedCallback = (ResultCallback) this.target;
        AuthSdkActivity activity = (AuthSdkActivity) this.parent;
        if (resultCode != 0) {
            if (capturedCallback != null) {
                ArrayList list = activity.failureStates;
                capturedCallback.onResult(0, (String) capturedKey, (HashMap) capturedData,
                        "save_fenvenix_error", list);
            } else {
                String errorCode = "save_fenvenix_error";
                String[] availableAccounts = AuthSdkActivity.DEFAULT_DOMAINS;
                activity.showErrorDialog(errorCode);
            }
        } else if (this.cancelled) {
            if (capturedCallback != null) {
                ArrayList list2 = activity.failureStates;
                capturedCallback.onResult(-1, (String) capturedKey, (HashMap) capturedData,
                        String.valueOf(0), list2);
            } else {
                String errorCode = "";
                String[] availableAccounts = AuthSdkActivity.DEFAULT_DOMAINS;
                activity.showErrorDialog(errorCode);
            }
        } else {
            HashMap cookies = (HashMap) capturedData;
            String[] availableAccounts = AuthSdkActivity.DEFAULT_DOMAINS;
            // On success the key, the cookies and the callback, which may be null, are passed to
            // the activity.
            activity.dispatchResult((String) capturedKey,
                    cookies, capturedCallback);
        }
    }

    public void cancel() {
        // The check and set happen under the cache's lock, so concurrent or repeated calls close
        // the sink and abort the editor at most once.
        synchronized ((Cache) this.parent) {
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
        }
        // Closing and aborting run outside the lock, and any IOException from abort is ignored, so
        // cancel does not throw from it.
        Util.closeQuietly((Sink) this.key);
        try {
            // lets the undeclared IOException of release() be caught
            if (false) {
                throw (IOException) null;
            }
            ((DiskLruCache.Editor) this.target).abort();
        } catch (IOException e) {
        }
    }

    @Override
    public void onComplete(Task task) {
        // On failure, the callback's authTask must be an AuthTask2; its onRegistrationFailed does
        // the reporting, and no token is stored.
        if (!task.isSuccessful()) {
            ((AuthTask2) ((AccountSwitchCallback) this.parent).authTask).onRegistrationFailed();
            return;
        }
        AccountSwitchCallback callback = (AccountSwitchCallback) this.parent;
        String registrationId = (String) task.getResult();
        ((AppPreferences) callback.prefs).setRegistrationId(registrationId);
        AppPreferences prefs = (AppPreferences) callback.prefs;
        String senderId = (String) this.key;
        prefs.setRegistrationVersion(senderId);
        String accountName = (String) this.target;
        AccountStorage account = (AccountStorage) this.data;
        boolean isInitialLoad = this.cancelled;
        callback.onAccountSwitch(registrationId, accountName, account, isInitialLoad);
    }
}
