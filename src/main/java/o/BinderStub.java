/*
 * Base for a local Binder service: the constructor registers this object under a descriptor, and
 * each incoming transaction is checked and then passed to dispatchTransaction for subclasses to
 * handle.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
  protected BinderStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 16777215 are first offered to Binder's own handling, while lower codes must
    // carry this interface's descriptor or enforceInterface throws.
    if (code > 16777215) {
      if (super.onTransact(code, data, reply, flags)) return true;
    } else data.enforceInterface(getInterfaceDescriptor());

    return dispatchTransaction(code, data);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  protected boolean dispatchTransaction(int code, Parcel data) throws RemoteException {
    throw null;
  }
}
