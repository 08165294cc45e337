/*
 * Client-side binder proxy that packs asset pack requests into a Parcel and hands each one to the
 * base class's transact, with the interface descriptor given to super. Every method follows the
 * same sequence: obtain a request parcel, write the access token, write each Bundle preceded by
 * the int 1, write the callback as a strong binder, then call transact with its own code. The
 * receiving side reads fields in the order they were written, so the write order inside each
 * method is part of the wire format.
 */
package o;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AssetModuleProxy extends BinderProxy implements AssetModuleService {
    public AssetModuleProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    @Override
    public final void downloadPack(String accessToken, Bundle parcelable, Bundle otherParcelable,
                                   AssetPackCallback callback)
            throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(accessToken);
        // The int 1 before each Bundle follows the AIDL convention for a present parcelable;
        // writeToParcel is then called on the Bundle directly, so both Bundles must be non-null.
        request.writeInt(1);
        parcelable.writeToParcel(request, 0);
        request.writeInt(1);
        otherParcelable.writeToParcel(request, 0);
        // The callback is cast to IBinder, so it must be a binder object or this throws
        // ClassCastException; passing it as a binder lets the receiving process call back into it.
        request.writeStrongBinder((IBinder) callback);
        // Code 9 selects the remote method; the seven methods here each use a different code.
        transact(9, request);
    }

    @Override
    public final void cancelDownload(String accessToken, Bundle parcelable, AssetPackCallback callback)
            throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(accessToken);
        request.writeInt(1);
        parcelable.writeToParcel(request, 0);
        request.writeStrongBinder((IBinder) callback);
        transact(10, request);
    }

    @Override
    public final void removePack(String accessToken, Bundle parcelable, Bundle otherParcelable,
                                  AssetPackCallback callback)
            throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(accessToken);
        request.writeInt(1);
        parcelable.writeToParcel(request, 0);
        request.writeInt(1);
        otherParcelable.writeToParcel(request, 0);
        request.writeStrongBinder((IBinder) callback);
        transact(7, request);
    }

    @Override
    public final void getPackInfo(String accessToken, Bundle parcelable, Bundle otherParcelable,
                                  AssetPackCallback callback)
            throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(accessToken);
        request.writeInt(1);
        parcelable.writeToParcel(request, 0);
        request.writeInt(1);
        otherParcelable.writeToParcel(request, 0);
        request.writeStrongBinder((IBinder) callback);
        transact(11, request);
    }

    @Override
    public final void getSessionStates(String accessToken, Bundle parcelable,
                                       AssetPackCallback callback)
            throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(accessToken);
        request.writeInt(1);
        parcelable.writeToParcel(request, 0);
        request.writeStrongBinder((IBinder) callback);
        transact(5, request);
    }

    @Override
    public final void getPackStates(String accessToken, List items, Bundle parcelable,
                                   AssetPackCallback callback)
            throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(accessToken);
        // writeTypedList writes the size and then each element, so items must hold Parcelable
        // objects; a null list is written as -1.
        request.writeTypedList(items);
        request.writeInt(1);
        parcelable.writeToParcel(request, 0);
        request.writeStrongBinder((IBinder) callback);
        transact(14, request);
    }

    @Override
    public final void getDownloadInfo(String accessToken, Bundle parcelable, Bundle otherParcelable,
                                       AssetPackCallback callback)
            throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(accessToken);
        request.writeInt(1);
        parcelable.writeToParcel(request, 0);
        request.writeInt(1);
        otherParcelable.writeToParcel(request, 0);
        request.writeStrongBinder((IBinder) callback);
        transact(6, request);
    }
}
