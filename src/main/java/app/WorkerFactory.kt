/*
 * Creates Workers from a task source and task; of() returns an anonymous factory that builds
 * DefaultWorker instances.
 */
package app

public interface WorkerFactory {
    public fun <T> create(
        modes: TaskSource<T>,
        variable: Worker.Task<T>
    ): Worker

    public companion object {
        public fun of(iso: WorkerContext): WorkerFactory {
            return object : WorkerFactory {
                override fun <T> create(modes: TaskSource<T>, variable: Worker.Task<T>): Worker {
                    // Every worker from one factory shares the captured context.
                    return DefaultWorker(modes, iso, variable)
                }
            }
        }
    }
}
