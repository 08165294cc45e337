/*
 * Defines the Pico event-tracking contract and a factory that builds PicoTrackerImpl from a
 * backend, error handler, additional-info provider, scoped sink and request executor. Reference
 * groups the configuration: Source supplies additional info, database settings, a getter and a
 * fetch mode, and Sink supplies flags and dismisser parts. After construction, the factory makes
 * the tracker the repository's error listener, configures the repository and submits the initial
 * EventPolicy.
 */
package o

import android.content.Context
import android.content.DialogInterface
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfoProvider

interface PicoTracker {

    fun trackEvent(event: PicoEvent)
    fun adjust(update: PicoUpdate)

    companion object {
        fun create(
            context: Context,
            reference: Reference,
            tracker: Tracker
        ): PicoTracker {
            // The backend and the tracker share this one "pico"-scoped sink, so both report
            // through the same tracker.
            val sink = scopedTracker(tracker, "pico")
            val databaseRepository = DatabaseRepository.create(context)
            val backend = PicoBackend.create(context, reference, sink)
            val errorHandler = RepositoryErrorHandler.create(databaseRepository)
            val additionalInfoProvider = reference.source().additionalInfoProvider()
            val requestExecutor = RequestExecutor.create()

            return PicoTrackerImpl(
                backend,
                errorHandler,
                additionalInfoProvider,
                sink,
                requestExecutor
            ).also {
                // Repository errors come back into the tracker as events. This registration
                // therefore needs the tracker built first, which is why it sits inside also.
                databaseRepository.setErrorListener(it::trackEvent)

                databaseRepository.configure(reference.source().databaseSettings())

                // The starting policy from reference.mode() is submitted as an action on the event
                // sink after wiring, not passed to the constructor.
                it.eventSink.submit(
                    PicoTrackerImpl.Action.SetEventPolicy(reference.mode())
                )
            }
        }
    }

    /**
     * Properties required to initialize Pico.
     */
    interface Reference {

        fun source(): Source

        fun mode(): EventPolicy

        fun sinks(): Sink

        interface Sink {

            fun dismisser(): Dismisser

            fun flags(): () -> Boolean

            interface Dismisser {

                fun handler(): DismisserHandler

                fun values(): () -> DismisserValues

                fun settings(): DismisserSettings

                /**
                 * Dismisses [target] when the dialog it listens to is dismissed.
                 */
                class OnDismissHandler(
                    private val target: Dismissible
                ) : DialogInterface.OnDismissListener {

                    override fun onDismiss(di: DialogInterface?) {
                        target.dismiss()
                    }
                }
            }
        }

        interface Source {

            fun additionalInfoProvider(): PicoAdditionalInfoProvider

            fun getter(): Getter

            fun databaseSettings(): DatabaseSettings

            fun fetchMode(): Mode

            sealed class Mode {

                /**
                 * The private constructor limits Mode to the two nested subclasses. Polling waits
                 * a fixed delay between polls, while OnDemand pairs a default delay with a
                 * provider for delays after network errors.
                 */
                private constructor()

                data class Polling(
                    val delayBetweenPollsInMillis: Long
                ) : Mode()

                data class OnDemand(
                    val defaultDelayInMillis: Long,
                    val networkErrorDelayProvider: DelayProvider<Unit>
                ) : Mode()
            }

            interface Getter {

                fun extra(): () -> String

                fun fetch(): suspend () -> ApiResult<ErrorDetails, String>
            }
        }
    }

    enum class EventPolicy {

        UPLOAD,

        DROP,

        STASH;

        companion object {

            /**
             * The fallback policy is STASH, not UPLOAD or DROP.
             */
            val default: EventPolicy = STASH
        }
    }
}
