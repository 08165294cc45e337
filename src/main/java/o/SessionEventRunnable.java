/*
 * Holds an event code and its Bundle from SessionCallback.onEvent, queued on the main-thread
 * handler to run later.
 */
package o;

import android.os.Bundle;

final class SessionEventRunnable implements Runnable {
    final SessionCallback callback;
    final int code;
    final Bundle extras;

    SessionEventRunnable(SessionCallback callback, int code, Bundle extras) {
        this.callback = callback;
        this.code = code;
        this.extras = extras;
    }

    @Override
    public final void run() {
    }
}
