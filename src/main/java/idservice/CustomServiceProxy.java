/*
 * Writes the interface token, the service key, the four receiver names and the callback's binder
 * into one parcel, sends it as a blocking transaction and returns the reply's int; remote must be
 * set before any call.
 */
package idservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Marshals calls of the custom service to the ID-manager app's binder. */
public final class CustomServiceProxy implements CustomService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int registerCustom(String serviceKey, String receiver1, String receiver2, String receiver3, String receiver4,
            ServiceCallbacks callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(serviceKey);
            data.writeString(receiver1);
            data.writeString(receiver2);
            data.writeString(receiver3);
            data.writeString(receiver4);
            // A null callback goes out as a null binder, so the same slot is always written.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(TRANSACTION_REGISTER_CUSTOM, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
