/*
 * Runs on the dispatcher's executor and hands the task to the dispatcher's listener.
 */
package o;

final class CompleteRunnable implements Runnable {
    private CompleteDispatcher dispatcher;
    private Task2 task;

    @Override // java.lang.Runnable
    public final void run() {
        // The dispatcher's lock is held across onComplete, so calls made through one dispatcher
        // never overlap.
        synchronized (this.dispatcher.lock) {
            if (this.dispatcher.listener == null) {
                return;
            }
            this.dispatcher.listener.onComplete(this.task);
        }
    }

    CompleteRunnable(CompleteDispatcher completeDispatcher, Task2 task) {
        this.dispatcher = completeDispatcher;
        this.task = task;
    }
}
