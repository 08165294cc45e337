/*
 * Receives binder calls from the remote tabs service for one session. When a TabsCallback was
 * supplied, it wraps each call's arguments in a Runnable and posts it to a main-thread handler, so
 * the binder thread returns at once. With no TabsCallback, every call is dropped. onRequest
 * returns null in both cases.
 */
package o;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

final class SessionCallback extends SessionCallbackBinder.Stub {
    final TabsSession session;
    final TabsCallback item;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * binder call arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    SessionCallback(TabsSession customTabsSession, TabsCallback callback) {
        this.session = customTabsSession;
        this.item = callback;
    }

    @Override
    public final void onEvent(int i, Bundle bundle) {
        // A null callback means nobody is listening, so the event is discarded rather than queued.
        if (this.item == null) {
            return;
        }
        this.handler.post(new SessionEventRunnable(this, i, bundle));
    }

    @Override
    public final void onMessage(String str, Bundle bundle) throws RemoteException {
        if (this.item == null) {
            return;
        }
        this.handler.post(new SessionMessageRunnable(this, str, bundle));
    }

    @Override
    public final Bundle onRequest(String str, Bundle bundle) throws RemoteException {
        if (this.item == null) {
            return null;
        }
        return null;
    }

    @Override
    public final void onExtras(Bundle bundle) throws RemoteException {
        if (this.item == null) {
            return;
        }
        this.handler.post(new SessionBundleRunnable(this, bundle));
    }

    @Override
    public final void onNamedExtras(String str, Bundle bundle) throws RemoteException {
        if (this.item == null) {
            return;
        }
        this.handler.post(new SessionNameBundleRunnable(this, str, bundle));
    }

    @Override
    public final void onNavigation(int i, Uri uri, boolean z, Bundle bundle) throws RemoteException {
        if (this.item == null) {
            return;
        }
        this.handler.post(new SessionNavigationRunnable(this, i, uri, z, bundle));
    }
}
