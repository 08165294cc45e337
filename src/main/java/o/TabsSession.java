/*
 * Wraps a remote tabs service binder. bind starts the binding, and the session created on
 * connection forwards keep-alive and new-session requests across the binder. A RemoteException
 * becomes false or a null handle.
 */
package o;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

public class TabsSession {

    private final TabsService service;
    private final ComponentName componentName;
    private final Context context;

    TabsSession(TabsService iCustomTabsService, ComponentName componentName, Context context) {
        this.service = iCustomTabsService;
        this.componentName = componentName;
        this.context = context;

    }

    public static boolean bind(Context context, String str, TabsServiceConnection connection) {
        // Stored before binding, because onServiceConnected throws if the context is still missing
        // when the service connects.
        connection.setApplicationContext(context.getApplicationContext());
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // Only a non-empty package name restricts the intent to that package.
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        // Returns bindService's result. The flags create the service if needed without raising its
        // process priority.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }

    public final boolean keepAlive(long j) {
        try {
            return this.service.keepAlive(j);
        } catch (RemoteException e) {
            return false;
        }
    }

    public final SessionHandle newSession(TabsCallback callback) {
        return newSession(callback, null);
    }

    private SessionHandle newSession(TabsCallback callback, PendingIntent sessionId) {
        // Stays null unless the service accepts the session, and is returned unchanged if the
        // remote call fails.
        SessionHandle handle = null;
        SessionCallbackBinder.Stub stub = new SessionCallback(this, callback);
        boolean result;
        try {
            // The session id goes in a Bundle only when one is given; the public overload always
            // passes null, so it uses the one-argument call.
            if (sessionId != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId);
                result = this.service.newSession(stub, bundle);
            } else {
                result = this.service.newSession(stub);
            }
            if (result) {
                handle = new SessionHandle(this.service, stub, this.componentName, sessionId);
            }
            return handle;
        } catch (RemoteException e) {
            return handle;
        }
    }
}
