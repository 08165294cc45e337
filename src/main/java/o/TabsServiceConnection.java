/*
 * Turns a raw service binding into a TabsSession for subclasses. TabsSession.bind stores the
 * application context first. onServiceConnected then wraps the binder as a TabsService and hands
 * the new session to onCustomTabsServiceConnected.
 */
package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class TabsServiceConnection implements ServiceConnection {
    private Context mApplicationContext;

    void setApplicationContext(Context context) {
        this.mApplicationContext = context;
    }

    Context getApplicationContext() {
        return this.mApplicationContext;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // setApplicationContext must run before the binding completes; bind does this before
        // calling bindService.
        if (this.mApplicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }

        onCustomTabsServiceConnected(componentName, new TabsSession(TabsService.Stub.asInterface(iBinder), componentName,
		this.mApplicationContext){});
    }

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, TabsSession customTabsSession);
}
