/*
 * Base for a local Binder service: it registers itself under the given descriptor and acts as its
 * own IBinder. It passes each incoming transaction to the subclass's handleTransaction, after a
 * descriptor check for user codes or after the framework's own handling for system codes.
 */
package app.interp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the last user call transaction are system transactions handled by Binder itself
        if (code > 16777215) {
            // A system code that the base Binder does not consume still reaches handleTransaction,
            // and no descriptor check runs for it.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // For user codes, enforceInterface throws when the caller wrote a different interface
            // token, so the subclass never sees a mismatched request.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        return handleTransaction(code, data, reply);
    }

    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException;
}
