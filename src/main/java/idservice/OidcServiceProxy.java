/*
 * Sends the execution ID and the callback's binder to the OIDC service in one blocking transaction
 * and returns the reply's int; remote must be set first.
 */
package idservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Marshals calls of the OIDC service to the ID-manager app's binder. */
public final class OidcServiceProxy implements OidcService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int updateExecutionId(String executionId, ServiceCallbacks callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(executionId);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(TRANSACTION_UPDATE_EXECUTION_ID, data, reply, 0);
            reply.readException();
            // Reached only after readException, so a service-side failure surfaces as an
            // exception.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
