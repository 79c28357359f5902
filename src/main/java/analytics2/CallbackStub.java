/*
 * Receives results from the remote ID service over Binder and routes them to the activity that
 * created it, chosen by mode. onTransact unmarshals each transaction code into onServiceChecked,
 * onServiceRegistered or onIdStatus; codes 3, 5 and 6 are read and acknowledged without dispatch.
 * In mode 0, results go to a BaseAuthActivity by setting serviceStatus and releasing serviceLatch.
 * In mode 1, ID status results finish a GetIdStatusActivity with an intent, and in other modes
 * results go to a one-time-token activity's resultCode and readyLatch. Each branch casts activity
 * without checking, so its type must match the mode.
 */
package analytics2;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixvano.android.openidconnectsdk.auth.GetIdStatusActivity;
import com.ixvano.android.openidconnectsdk.auth.OIDCGetOneTimeTokenActivity;

import idservice.ServiceCallbacks;

/**
 * サービスコールバック処理.
 */
public final class CallbackStub extends Binder implements ServiceCallbacks {

    /**
     * Interface token checked on incoming call transactions and returned for
     * INTERFACE_TRANSACTION; enforceInterface throws if a caller's token differs.
     */
    private static final String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppCallbacks";

    /**
     * Transaction codes as the sender numbers them, starting at IBinder.FIRST_CALL_TRANSACTION,
     * which is 1.
     */
    static final int TRANSACTION_SERVICE_CHECKED = 1;

    static final int TRANSACTION_SERVICE_REGISTERED = 2;

    static final int TRANSACTION_STATUS = 3;

    static final int TRANSACTION_ID_STATUS = 4;

    static final int TRANSACTION_OIDC_FLAGS = 5;

    static final int TRANSACTION_OIDC_INFO = 6;

    public final Activity activity;
    
    public final int mode;

    public CallbackStub(int mode, Activity activity) {
        super();
        this.mode = mode;
        this.activity = activity;
        // Registers this object as the local implementation for DESCRIPTOR, so queryLocalInterface
        // in the same process returns it directly.
        attachInterface(this, DESCRIPTOR);
    }

    // 未使用
    private void onResult(int result) {
    }

    // 未使用
    private void onServiceInfo(String appVersion, int result, String version) {
    }

    // 未使用
    private void onIdInfo(int status, String id, boolean isDefault, boolean hasMsn, boolean authStatus) {
    }

    // 未使用
    private void onIdInfoChanged(int status, String id, boolean isDefault, boolean hasMsn, boolean authStatus) {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public final void onServiceChecked(final String appVersion, final int result, final String version) {
        switch (mode) {
        case 0:
            // Mode 0 expects a BaseAuthActivity; serviceStatus is stored before countDown, so a
            // thread released from serviceLatch sees the result.
            BaseAuthActivity owner = (BaseAuthActivity) this.activity;
            if (owner.analyticsEvent != null) {
                AnalyticsEvent recvEvent = owner.analyticsEvent.createChildEvent(8, "checkService");
                recvEvent.putParam("result", String.valueOf(result));
                recvEvent.putParam("appVersion", appVersion);
                recvEvent.putParam("protocolVersion", version);
                // Sent with the application context rather than the activity itself.
                recvEvent.send(owner.getApplicationContext());
            }
            owner.serviceStatus = result;
            owner.serviceLatch.countDown();
            break;
        case 1:
            break;
        default:
            // サービス確認結果通知
            AuthUtils.trace();
            ((OIDCGetOneTimeTokenActivity) this.activity).resultCode = result;
            ((OIDCGetOneTimeTokenActivity) this.activity).readyLatch.countDown();
            break;
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only call transactions carry the interface token; system codes such as
        // INTERFACE_TRANSACTION skip the check.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        switch (code) {
        case TRANSACTION_SERVICE_CHECKED: {
            // Each payload starts with an int that is read and discarded; the remaining reads must
            // follow the sender's field order exactly, here an int result and then two strings.
            data.readInt();
            int result = data.readInt();
            // Java evaluates arguments left to right, so the first string read becomes appVersion
            // and the second becomes version.
            onServiceChecked(data.readString(), result, data.readString());
            reply.writeNoException();
            break;
        }
        case TRANSACTION_SERVICE_REGISTERED: {
            data.readInt();
            onServiceRegistered(data.readInt());
            reply.writeNoException();
            break;
        }
        case TRANSACTION_STATUS: {
            // Codes 3, 5 and 6 each consume two ints and three strings, then only acknowledge the
            // call.
            data.readInt();
            data.readInt();
            data.readString();
            data.readString();
            data.readString();
            reply.writeNoException();
            break;
        }
        case TRANSACTION_ID_STATUS: {
            data.readInt();
            // Booleans travel as ints, with non-zero meaning true, read in the order isDefault,
            // hasMsn, authStatus.
            onIdStatus(data.readInt(), data.readString(), data.readInt() != 0, data.readInt() != 0,
                    data.readInt() != 0);
            reply.writeNoException();
            break;
        }
        case TRANSACTION_OIDC_FLAGS: {
            data.readInt();
            data.readInt();
            data.readString();
            data.readString();
            data.readString();
            reply.writeNoException();
            break;
        }
        case TRANSACTION_OIDC_INFO: {
            data.readInt();
            data.readInt();
            data.readString();
            data.readString();
            data.readString();
            reply.writeNoException();
            break;
        }
        default:
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        return true;
    }

    @Override
    public final void onServiceRegistered(final int result) {
        switch (mode) {
        case 0:
            // サービス登録結果通知
            BaseAuthActivity owner = (BaseAuthActivity) this.activity;
            if (owner.analyticsEvent != null) {
                AnalyticsEvent recvEvent = owner.analyticsEvent.createChildEvent(8, "registServiceWithReceiver");
                recvEvent.putParam("result", String.valueOf(result));
                recvEvent.send(owner.getApplicationContext());
            }
            // Same handoff as onServiceChecked: the result is stored before serviceLatch is
            // released.
            owner.serviceStatus = result;
            owner.serviceLatch.countDown();
            break;
        case 1:
            break;
        default:
            // サービス登録結果通知
            AuthUtils.trace();
            ((OIDCGetOneTimeTokenActivity) this.activity).resultCode = result;
            ((OIDCGetOneTimeTokenActivity) this.activity).readyLatch.countDown();
            break;
        }
    }

    @Override
    public final void onIdStatus(final int status, final String id, final boolean isDefault, final boolean hasMsn, final boolean authStatus) {
        switch (mode) {
        case 0:
            break;
        case 1: {
            // ID情報取得結果通知
            int state = GetIdStatusActivity.state;
            Activity owner = (GetIdStatusActivity) this.activity;
            AuthUtils.trace();
            int result;
            // Maps the service status to a result code: -12 to -10012, -10 to -10010, 3 to 3, -3
            // to -10003, -2 to -10002, and anything else to -10001, so status 0 yields -10001.
            if (status != -12) {
                if (status != -10) {
                    result = 3;
                    if (status != 3) {
                        result = status != -3 ? status != -2 ? -10001 : -10002 : -10003;
                    }
                } else {
                    result = -10010;
                }
            } else {
                result = -10012;
            }
            Intent intent = new IdManagerIntent();
            intent.putExtra("result", result);
            intent.putExtra("id", id);
            intent.putExtra("isDefault", isDefault);
            intent.putExtra("hasMsn", hasMsn);
            intent.putExtra("authStatus", authStatus);
            // RESULT_OK is used even for error codes, so the receiver has to read the result extra
            // to tell success from failure.
            owner.setResult(Activity.RESULT_OK, intent);
            owner.finish();
            break;
        }
        default:
            break;
        }
    }
}
