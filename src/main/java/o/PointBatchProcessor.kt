/*
 * Runs a triggered job that loads a batch of point records, maps each one with the current scale
 * and hands the result to a resolution. The job is built once at construction from the trigger,
 * the dispatcher and a private worker, and stop cancels it. A failed load or an empty batch ends
 * the run early. Points are stored back into the source only when resolution fails for a retryable
 * reason.
 */
package o

class PointBatchProcessor(
    pointSource: PointSource,
    mapper: Mapper,
    resolution: Resolution,
    scope: Trigger<Unit>,
    scale: ValueSource<Double>,
    dispatcher: TaskDispatcher
) : Stoppable {
    private val job: TriggeredTask =
        TriggeredTask.create(
            scope,
            dispatcher,
            Worker(
                pointSource = pointSource,
                scale = scale,
                resolution = resolution,
                mapper = mapper
            )
        )

    override fun stop() {
        job.cancel()
    }

    private class Worker(
        private val pointSource: PointSource,
        private val scale: ValueSource<Double>,
        private val resolution: Resolution,
        private val mapper: Mapper
    ) : TriggeredTask.Action {
        override suspend fun run(): TriggeredTask.Outcome<Unit> {
            val sourceResult = pointSource.load()

            if (sourceResult !is ApiResult.Success) return TriggeredTask.Outcome.Completed(Unit)

            val points = sourceResult.data as List<PointRecord>
            if (points.isEmpty()) return TriggeredTask.Outcome.Completed(Unit)

            // The scale is read once per run, so every point in a batch is mapped with the same
            // value.
            val scale = scale.get()
            val mappedPoints = points.map { mapper.map(it, scale) }
            val mapAttempt = resolution.resolve(mappedPoints)

            when (mapAttempt) {
                is ApiResult.Success -> {
                    // Resolved points are done, so they are not stored back.
                }
                is ApiResult.Failure -> {
                    when (mapAttempt.reason as Resolution.FailureReason) {
                        is Resolution.FailureReason.Permanent -> {
                            /* nop */
                        }
                        is Resolution.FailureReason.Retryable -> {
                            // The original, unmapped records are stored, not the mapped ones.
                            pointSource.store(points)
                        }
                    }
                }
            }
            return TriggeredTask.Outcome.Completed(Unit)
        }
    }
}
