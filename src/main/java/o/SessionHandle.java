/*
 * Records what a successful newSession call produced: the service, the binder callback stub
 * registered with it, the component name, and the optional pending-intent session id, which is
 * null when none was given.
 */
package o;

import android.app.PendingIntent;
import android.content.ComponentName;

public final class SessionHandle {
    private final Object lock = new Object();
    private final TabsService service;
    final SessionCallbackBinder callback;
    final ComponentName componentName;
    final PendingIntent sessionId;

    SessionHandle(TabsService iCustomTabsService, SessionCallbackBinder callback,
         ComponentName componentName, PendingIntent pendingIntent) {
        this.service = iCustomTabsService;
        this.callback = callback;
        this.componentName = componentName;
        this.sessionId = pendingIntent;
    }
}
