/*
 * Context element, keyed by its companion, that intercepts and releases Resumables; TaskRunner
 * wraps TaskTarget.runTask(host) as a Runnable.
 */
package app

public interface ResumableInterceptor : ElementContext.Element {
    public companion object Key : ElementContext.Key<ResumableInterceptor>

    public fun release(downloaded: Resumable<*>)

    public fun <T> intercept(downloaded: Resumable<in T>): Resumable<T>

    public class TaskRunner(private val host: TaskTarget) : Runnable
    {
        public override fun run() {
            TaskTarget.runTask(host)
        }
    }
}
