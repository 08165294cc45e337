/*
 * Shares one connection to an Android service across several requests, counting ongoing calls so
 * it stays open while any remain. connect marks the request active, attaches a completion
 * listener, increments the count and posts a ConnectTask to the handler. release removes the
 * request, decrements the count and posts a DisconnectTask when no calls remain. The task
 * collections are guarded by lock, and connect and disconnect work run on one handler thread per
 * thread name. failPendingTasks completes every active request with a RemoteException and clears
 * them.
 */
package internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceConnectionHolder {
    /**
     * Static map from thread name to Handler, shared by all holders and guarded by synchronizing
     * on the map itself.
     */
    private static final Map HANDLERS = new HashMap();
    public IInterface service;
    ServiceConnection serviceConnection;
    boolean bound;
    final List pendingTasks = new ArrayList();
    final Set activeTasks = new HashSet();
    final Object lock = new Object();
    final IBinder.DeathRecipient deathRecipient = new BinderDeathRecipient(this);
    /**
     * Counts connect calls not yet matched by release.
     */
    private final AtomicInteger callCount = new AtomicInteger(0);
    final Context context;
    final Logger logger;
    final String threadName;
    final Intent intent;
    final ConnectionListener listener;
    final WeakReference contextRef;

    public ServiceConnectionHolder(Context context, Logger logger, String threadName, Intent intent, ConnectionListener listener) {
        this.context = context;
        this.logger = logger;
        this.threadName = threadName;
        this.intent = intent;
        this.listener = listener;
        // contextRef starts out holding null, not the given context.
        this.contextRef = new WeakReference(null);
    }

    final void failPendingTasks() {
        synchronized (this.lock) {
            for (Object element : this.activeTasks) {
                ServiceRequest task = (ServiceRequest) element;
                RemoteException exception = this.createDeathException();
                task.completion.setException(exception);
            }

            // Cleared while the lock is still held, so a later call does not fail the same tasks
            // again.
            this.activeTasks.clear();
        }
    }

    public final void release(ServiceRequest task) {
        synchronized (this.lock) {
            this.activeTasks.remove(task);
        }

        synchronized (this.lock) {
            // Decrements only when positive. At 2 the count drops to 1 and the method returns. At
            // 1 it drops to 0 and falls through to disconnect, and at 0 it also falls through.
            if (this.callCount.get() > 0 && this.callCount.decrementAndGet() > 0) {
                // Level 4 is Log.INFO.
                if (Log.isLoggable("PlayCore", 4)) {
                    Logger.format(this.logger.prefix, "Leaving the connection open for other ongoing calls.", new Object[0]);
                }
                return;
            }
        }

        DisconnectTask callback = new DisconnectTask(this);
        // Posted to the same handler as ConnectTask, so it runs after connect work posted earlier.
        this.getHandler().post(callback);
    }

    // One handler thread is created lazily per thread name and shared afterwards.
    public final Handler getHandler() {
        synchronized (HANDLERS) {
            if (!HANDLERS.containsKey(this.threadName)) {
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND. The thread must be started
                // first, because getLooper returns null for a thread that is not alive.
                HandlerThread handlerThread = new HandlerThread(this.threadName, 10);
                handlerThread.start();
                HANDLERS.put(this.threadName, new Handler(handlerThread.getLooper()));
            }

            return (Handler) HANDLERS.get(this.threadName);
        }
    }

    final RemoteException createDeathException() {
        // RemoteException's message constructor exists from API level 15, so older levels get an
        // exception without a message.
        if (Build.VERSION.SDK_INT >= 15) {
            String threadNamePlus = String.valueOf(this.threadName);
            String message = threadNamePlus.concat(" : Binder has died.");
            return new RemoteException(message);
        } else {
            return new RemoteException();
        }
    }

    public final void connect(RemoteCall tokenResult, ServiceRequest task) {
        synchronized (this.lock) {
            this.activeTasks.add(task);
            RequestCompleteListener stoppedTask = new RequestCompleteListener(this, task);
            task.completion.addListener(stoppedTask);
        }

        int callsNumber;
        synchronized (this.lock) {
            // getAndIncrement returns the previous count: the first call sees 0 and the second
            // sees 1. A ConnectTask is posted either way.
            callsNumber = this.callCount.getAndIncrement();
            if (callsNumber > 0) {
                // Level 3 is Log.DEBUG.
                if (Log.isLoggable("PlayCore", 3)) {
                    Logger.format(this.logger.prefix, "Already connected to the service.", new Object[0]);
                }
            }
        }

        ConnectTask connectionTask = new ConnectTask(this, tokenResult.taskSource, tokenResult);
        this.getHandler().post(connectionTask);
    }
}
