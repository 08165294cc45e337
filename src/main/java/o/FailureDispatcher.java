/*
 * Works like CompleteDispatcher, but forwards only tasks that did not succeed. For those, it runs
 * a FailureRunnable on the executor, with the GoogleSignInClient as the listener.
 */
package o;

import java.util.concurrent.Executor;

final class FailureDispatcher implements Dispatcher {
    private final Executor executor;
    final Object lock = new Object();
    final GoogleSignInClient listener;

    public FailureDispatcher(Executor executor, GoogleSignInClient googleSignInClient) {
        this.executor = executor;
        this.listener = googleSignInClient;
    }

    @Override // o.Dispatcher
    public final void dispatch(Task2 task2) {
        // Successful tasks return here before the lock is taken, so they never reach the executor.
        if (task2.isSuccessful()) {
            return;
        }
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new FailureRunnable(this, task2));
    }
}
