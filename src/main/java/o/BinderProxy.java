/*
 * Wraps a Binder and its interface descriptor so subclasses can build request parcels headed by
 * that descriptor, then send them with transactAndRecycle.
 */
package o;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
        // The interface token lets the receiving side check that the parcel is meant for this
        // descriptor.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    // Sends a one-way transaction and always recycles the parcel.
    protected final void transactAndRecycle(int i, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does not
            // wait for a result.
            this.binder.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    protected BinderProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }
}
