/*
 * Holds the message string and Bundle passed to SessionCallback.onMessage, queued together on the
 * main-thread handler for later running.
 */
package o;

import android.os.Bundle;

final class SessionMessageRunnable implements Runnable {
    final SessionCallback callback;
    final String message;
    final Bundle extras;

    SessionMessageRunnable(SessionCallback callback, String message, Bundle extras) {
        this.callback = callback;
        this.message = message;
        this.extras = extras;
    }

    @Override
    public final void run() {
    }
}
