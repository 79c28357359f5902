package idservice;

import android.os.IInterface;

/**
 * The ID-manager app's basic service ("com.ixvano.android.idmanager.IDimServiceAppService"): an
 * ID's status and the service-check callback. Each call returns 0 when the request was taken; the
 * answer comes through the callbacks.
 */
public interface BasicServiceInterface extends IInterface {
    String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppService";

    int TRANSACTION_REGISTER_CALLBACK = 1;
    int TRANSACTION_REQUEST_ID_STATUS = 2;

    int registerCallback(String serviceKey, ServiceCallbacks callback) throws android.os.RemoteException;

    int requestIdStatus(int requestId, String id, String serviceKey, int tokenStatusCode, ServiceCallbacks callback)
            throws android.os.RemoteException;
}
