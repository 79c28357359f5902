package idservice;

import android.os.IInterface;

/**
 * The ID-manager app's custom service ("com.ixvano.android.idmanager.IDimServiceAppServiceCustom"):
 * registers a service key with the receivers the app names; the result comes through the
 * callbacks.
 */
public interface CustomService extends IInterface {
    String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppServiceCustom";

    int TRANSACTION_REGISTER_CUSTOM = 1;

    int registerCustom(String serviceKey, String receiver1, String receiver2, String receiver3, String receiver4,
            ServiceCallbacks callback) throws android.os.RemoteException;
}
