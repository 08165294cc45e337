/*
 * Carries a callback and its extras Bundle, posted to the main-thread handler by
 * SessionCallback.onExtras.
 */
package o;

import android.os.Bundle;

final class SessionBundleRunnable implements Runnable {
    final SessionCallback callback;
    final Bundle extras;

    SessionBundleRunnable(SessionCallback callback, Bundle extras) {
        this.callback = callback;
        this.extras = extras;
    }

    @Override
    public final void run() {
    }
}
