/*
 * Holds the name and Bundle passed to SessionCallback.onNamedExtras, posted to the main-thread
 * handler as one unit of work.
 */
package o;

import android.os.Bundle;

final class SessionNameBundleRunnable implements Runnable {
    final SessionCallback callback;
    final String name;
    final Bundle extras;

    SessionNameBundleRunnable(SessionCallback callback, String name, Bundle extras) {
        this.callback = callback;
        this.name = name;
        this.extras = extras;
    }

    @Override
    public final void run() {
    }
}
