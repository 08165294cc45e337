/*
 * Adapts an LVRangeProvider to ActiveLVProvider. prepare is forwarded directly, and isReady runs
 * inside apiResultCatching so that its error branch can be rewrapped as ErrorDetails.
 */
package o

internal class LVRangeWrapper(
    private val range: LVRangeProvider
) : ActiveLVProvider {

    override suspend fun prepare() = range.prepare()

    override suspend fun checkReady(): ApiResult<ErrorDetails, Boolean> =
        apiResultCatching { range.isReady() }.let { result ->
            when (result) {
                is ApiResult.Error -> {
                    // The caught error is cast to Throwable and repackaged as a NOTICE-severity
                    // CRASH_MANAGER disk IO error that keeps its message. Success results pass
                    // through unchanged.
                    val throwable = result.error as Throwable
                    ApiResult.Error(
                        ErrorDetails(
                            ErrorDetails.Severity.NOTICE,
                            ErrorDetails.Category.CRASH_MANAGER,
                            ErrorDetails.Kind.IO_FROM_DISK,
                            throwable.message,
                            throwable
                        )
                    )
                }
                is ApiResult.Success -> result
            }
        }
}
