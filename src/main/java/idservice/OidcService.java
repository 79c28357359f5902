package idservice;

import android.os.IInterface;

/**
 * The ID-manager app's OIDC service ("com.ixvano.android.idmanager.IDimServiceAppOIDCService"):
 * takes the execution ID of a sign-in run before the app's sign-in screen is opened.
 */
public interface OidcService extends IInterface {
    String DESCRIPTOR = "com.ixvano.android.idmanager.IDimServiceAppOIDCService";

    int TRANSACTION_UPDATE_EXECUTION_ID = 1;

    int updateExecutionId(String executionId, ServiceCallbacks callback) throws android.os.RemoteException;
}
