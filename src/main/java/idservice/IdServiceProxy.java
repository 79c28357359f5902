/*
 * Each call writes the interface token and its arguments in a fixed order, sends them through
 * remote as one blocking transaction and returns the int read back; ServiceApi.asInterface sets
 * remote when the binder is not local.
 */
package idservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Marshals calls of the basic service to the ID-manager app's binder. */
public final class IdServiceProxy implements BasicServiceInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int registerCallback(String serviceKey, ServiceCallbacks callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(serviceKey);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(TRANSACTION_REGISTER_CALLBACK, data, reply, 0);
            // Throws here if the service wrote an exception into the reply, so the int below comes
            // only from a normal reply.
            reply.readException();
            return reply.readInt();
        } finally {
            // Both parcels come from Parcel.obtain's pool and go back on return or on any
            // exception.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int requestIdStatus(int requestId, String id, String serviceKey, int tokenStatusCode, ServiceCallbacks callback)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The write order must match the order the receiving side reads these values.
            data.writeInt(requestId);
            data.writeString(id);
            data.writeString(serviceKey);
            data.writeInt(tokenStatusCode);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(TRANSACTION_REQUEST_ID_STATUS, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
