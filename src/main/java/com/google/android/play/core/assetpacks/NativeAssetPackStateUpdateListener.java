/*
 * Bridges a generic state-update callback to a native method: each value passed to onUpdate is
 * cast to AssetPackState and handed to onStateUpdate.
 */
package com.google.android.play.core.assetpacks;

import internal.AssetPackState;
import internal.StateUpdateListener;

public class NativeAssetPackStateUpdateListener implements StateUpdateListener {
    public native void onStateUpdate(AssetPackState assetPackState);

    @Override // internal.StateUpdateListener
    public final void onUpdate(Object state) {
        onStateUpdate((AssetPackState) state);
    }
}
