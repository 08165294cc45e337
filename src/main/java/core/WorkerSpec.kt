/*
 * Holds the settings for running a Worker: readiness, concurrency limit, whether results are kept,
 * attempt count, params, text style and entries. The mutable resultState and database start null
 * and can be assigned by code within the module.
 */
package core

class WorkerSpec private constructor(
    internal val worker: Worker,
    internal val ready: Readiness,
    internal val maxConcurrency: Int,
    internal val keepResult: Boolean,
    internal val attemptCount: Int,
    internal val params: ParamsBuilder,
    internal val style: TextStyle.Variant,
    internal val items: List<Worker.Entry<Record>>
) {
    internal var resultState: ResultState? = null
    internal var database: WorkDatabase? = null

    /**
     * Public constructor that supplies an empty entry list.
     */
    constructor(
        worker: Worker,
        ready: Readiness,
        maxConcurrency: Int,
        keepResult: Boolean,
        attemptCount: Int,
        params: ParamsBuilder,
        style: TextStyle.Variant
    ) : this(
        worker,
        ready,
        maxConcurrency,
        keepResult,
        attemptCount,
        params,
        style,
        EmptyCollection.INSTANCE as List<Worker.Entry<Record>>
    )

    /**
     * Runs for both constructors, so a maxConcurrency of 0 or less throws IllegalStateException.
     */
    init {
        if (!(maxConcurrency > 0)) {
            throw IllegalStateException("Check failed.".toString())
        }
    }

    companion object {
    }
}
