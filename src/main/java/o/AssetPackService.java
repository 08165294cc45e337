/*
 * Declares a Binder interface (IInterface) for asset-pack operations: reading pack and session
 * states and pack info, downloading one pack or a list of packs, cancelling downloads and removing
 * packs. Every method returns void and takes an AssetPackCallback, so results arrive through that
 * callback. Each method can throw RemoteException when the cross-process call fails.
 */
package o;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AssetPackService extends IInterface {

    void getPackStates(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) throws RemoteException;

    void removePack(String str, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException;

       void cancelDownloads(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) throws RemoteException;

       void downloadPack(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) throws RemoteException;

       void getPackInfo(String str, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException;

       /**
        * The only operation that takes a List, so several packs are requested in one call.
        */
       void downloadPacks(String str, List list, Bundle bundle, AssetPackCallback assetPackCallback) throws RemoteException;

       void getSessionState(String str, Bundle bundle, Bundle bundle2, AssetPackCallback assetPackCallback) throws RemoteException;

}
