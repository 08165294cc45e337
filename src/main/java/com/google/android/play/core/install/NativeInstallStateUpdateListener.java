/*
 * Forwards each value passed to onUpdate, cast to InstallState, to the native onStateUpdate
 * method, so a value of any other type fails the cast.
 */
package com.google.android.play.core.install;

import internal.InstallState;
import internal.StateUpdateListener;

final class NativeInstallStateUpdateListener implements StateUpdateListener {
    public final native void onStateUpdate(InstallState installState);

    @Override // internal.StateUpdateListener
    public final void onUpdate(Object state) {
        onStateUpdate((InstallState) state);
    }
}
