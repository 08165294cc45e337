/*
 * Writes a start entry through ramen's logger, then a closing entry describing how the id
 * provider's warmup loop ended; failed attempts are gathered into a per-attempt error map that is
 * carried into that closing entry.
 */
package com.dormevan.ramen

import com.dormevan.concierge.domain.entities.Id
import o.DebugEvent
import o.PropertyMap as DebugInfo
import shared.Pico as EventTracker
import shared.Concierge as IdProvider
import o.Outcome
import shared.RamenComponents
import shared.trackEvent
import kotlinx.coroutines.delay
import o.decodeUrlSafeNoPadding

// Warms up the id provider up to 60 times, 500 ms apart. Once a warmup succeeds, the ids_ready event is
// tracked and the outcome of reading the AAID is logged; if every warmup fails, the failure is logged.
// trackerRef holds the lateinit event tracker, which is only read once a warmup has succeeded.
internal suspend fun warmupUntilIdsReady(
    ramen: RamenComponents,
    idProvider: IdProvider,
    trackerRef: decodeUrlSafeNoPadding.createSpecializedTypeReference<EventTracker>
) {
    // One event carries the idsReady path for the start entry; every closing entry is a copy of it
    // with its own severity, description and info.
    val event = DebugEvent(listOf("idsReady"))
    val warmupErrors = DebugInfo()
    ramen.loggerProvider.get().logStart(event, null)
    // retry is zero-based, so a warmup that succeeds on its third call reports retries = 2, with
    // warmupErrors holding keys "0" and "1".
    for (retry in 0 until 60) {
        val warmupResult = idProvider.warmup()
        if (warmupResult is Outcome.Failure) {
            // keep each failed warmup, keyed by its attempt, for the final report
            warmupErrors.map[retry.toString()] = warmupResult.error.toDebugInfo().map
        } else if (warmupResult is Outcome.Success) {
            // A null tracker throws here, after the start entry was logged, so no closing entry is
            // written for this run.
            val tracker = trackerRef.getArrayClass ?: throw UninitializedPropertyAccessException("")
            tracker.trackEvent("ids_ready", emptyMap())
            val retriesInfo = DebugInfo()
            retriesInfo.map["retries"] = retry
            retriesInfo.map["warmupErrors"] = warmupErrors.map
            // The AAID is read only after a successful warmup, and its result picks the closing
            // entry: a failure is logged as CRITICAL, a null value as ERROR, and a non-null value
            // as a success.
            val aaidResult = idProvider.getId(Id.Predefined.External.AAID::class)
            when (aaidResult) {
                is Outcome.Failure -> {
                    val logger = ramen.loggerProvider.get()
                    val info = aaidResult.error.toDebugInfo().merge(retriesInfo)
                    val errorInfo = DebugInfo()
                    errorInfo.map["errorType"] = "erroredAAID"
                    logger.logFailure(
                        event.copy(
                            severity = DebugEvent.Severity.CRITICAL,
                            description = "AAID returns error after warmup succeeded.",
                            info = info.merge(errorInfo)
                        ),
                        null
                    )
                }

                is Outcome.Success -> {
                    if (aaidResult.value != null) {
                        ramen.loggerProvider.get().logSuccess(
                            event.copy(
                                description = "Ids ready event sent with success.",
                                info = retriesInfo
                            ),
                            null
                        )
                    } else {
                        val logger = ramen.loggerProvider.get()
                        val errorInfo = DebugInfo()
                        errorInfo.map["errorType"] = "nullAAID"
                        logger.logFailure(
                            event.copy(
                                severity = DebugEvent.Severity.ERROR,
                                description = "Warmup completed with AAID still returning null.",
                                info = retriesInfo.merge(errorInfo)
                            ),
                            null
                        )
                    }
                }
            }
            // Returning here skips both the delay and the all-failed report below.
            return
        }

        // Runs after every failed attempt, including the sixtieth, so all 60 failures add 30
        // seconds of waiting before the final report.
        delay(500L)
    }

    // every warmup attempt failed
    val logger = ramen.loggerProvider.get()
    val failureInfo = DebugInfo()
    failureInfo.map["errorType"] = "warmupFailed"
    failureInfo.map["warmupErrors"] = warmupErrors.map
    // Here retries is the total attempt count, 60, whereas the success path stores the zero-based
    // index of the winning attempt.
    failureInfo.map["retries"] = 60
    logger.logFailure(
        event.copy(
            severity = DebugEvent.Severity.CRITICAL,
            description = "Warmup failed for 60 consecutive times.",
            info = failureInfo
        ),
        null
    )
}
