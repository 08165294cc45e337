/*
 * Runnable that passes a task's result to the dispatcher's listener. It reads and calls the
 * listener while holding the dispatcher's lock, and does nothing when the listener is null.
 */
package o;

final class DispatchRunnable implements Runnable
{
    private FailureDispatcher dispatcher;
    private ResultTask task;
    
    DispatchRunnable(final FailureDispatcher dispatcher, final ResultTask task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }
    
    @Override
    public final void run() {
        synchronized (this.dispatcher.lock) {
            if (this.dispatcher.listener != null) {
                this.dispatcher.listener.handleResult(this.task.getResult());
            }
        }
    }
}
