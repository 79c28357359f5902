package idservice;

import android.os.IInterface;

/**
 * Callbacks the ID-manager app calls back on ("com.ixvano.android.idmanager.IDimServiceAppCallbacks"):
 * the result of a service check, of a service registration, and an ID's status.
 */
public interface ServiceCallbacks extends IInterface {
    void onServiceChecked(String appVersion, int result, String version);

    void onServiceRegistered(int result);

    void onIdStatus(int status, String id, boolean isDefault, boolean hasMsn, boolean authStatus);
}
