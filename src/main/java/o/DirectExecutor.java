/*
 * Runs each task synchronously on the calling thread, so any exception from the task propagates to
 * the caller of execute.
 */
package o;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
