/*
 * Passes a task to a completion listener by running a CompleteRunnable on the given executor. The
 * null check on the listener runs under a lock that CompleteRunnable also takes.
 */
package o;

import java.util.concurrent.Executor;

final class CompleteDispatcher implements Dispatcher {
    private final Executor executor;
    /**
     * Package-visible so that CompleteRunnable can synchronize on this same object.
     */
    final Object lock = new Object();
    final CompleteListener listener;

    public CompleteDispatcher(Executor executor, CompleteListener completeListener) {
        this.executor = executor;
        this.listener = completeListener;
    }

    @Override // o.Dispatcher
    public final void dispatch(Task2 task2) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new CompleteRunnable(this, task2));
    }
}
