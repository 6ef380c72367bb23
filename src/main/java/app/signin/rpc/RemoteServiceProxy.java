/*
 * Base for binder proxies: a subclass takes a parcel already stamped with the interface descriptor
 * from newParcelWithToken, writes its arguments and passes it to transact.
 */
package app.signin.rpc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * Flag 0 makes a blocking call that waits for the reply; readException rethrows any exception
     * the remote side wrote into it. Both parcels are recycled here, so callers must not touch
     * data afterwards.
     */
    protected final void transact(int n, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(n, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newParcelWithToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }
}
