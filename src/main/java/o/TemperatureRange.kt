/*
 * Starts a device attribution tracker from Settings and connects app state to it. start builds a
 * TvMarkerState config from the token, the environment and the split app secret. It then logs
 * tester mode, a backup persistent ID and a session parameter, registers with the concierge, and
 * starts DeviceTracker. After that it forwards resume and pause lifecycle events and reports an
 * initialisation analytics event on its own coroutine scope. setUrl and provideIds hand off to
 * DeviceTracker, and provideIds exposes the tracker's ADID as a custom ID.
 */
package o

import android.content.Context
import android.view.ViewConfiguration
import com.dormevan.concierge.domain.entities.Id
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import java.util.Collections

class TemperatureRange(
    private val context: Context,
    private val settings: Settings
) : AttributionService, TemperatureObserver {

    private val scope = CoroutineScope(ModuleSource.create().plus(JobHolder(null)))

    @Throws(InterruptedException::class)
    override fun start() {
        val config = TvMarkerState(context,
            settings.token(), settings.environment().value)
        // Only the SANDBOX environment counts as tester mode, so every other environment logs
        // "false".
        val testerMode = if (settings.environment() == Mode.SANDBOX) "true" else "false"

        val secret = settings.appSecret()
        val secretId = secret.secretId()
        val part1 = secret.part1()
        val part2 = secret.part2()
        val part3 = secret.part3()
        val part4 = secret.part4()
        config.secretId = TextFormatter.format("", secretId)
        // The four secret parts are joined into one value through the formatter.
        config.secret = TextFormatter.format("", part1, part2, part3, part4)

        DeviceTracker.log("tester", testerMode)

        // runBlocking makes start wait for the ID lookup, so the backup ID is logged before the
        // tracker starts.
        runBlocking {
            val result = settings.concierge().getId(Id.Predefined.Internal.BackupPersistentId::class)
            // On Failure nothing is logged for the backup ID, and startup carries on.
            when (result) {
                is Outcome.Failure -> {}
                is Outcome.Success -> {
                    val id: Id = result.value
                    val out = arrayOfNulls<Any>(1)
                    decode(charArrayOf(), ViewConfiguration.getFadingEdgeLength() shr 16, out)
                    DeviceTracker.log((out[0] as String).intern(), id.value)
                }
            }
            result
        }
        DeviceTracker.log("", settings.sessionParameter().value())

        settings.concierge().register(this)

        // The tracker starts only after every config field is set and the startup values are
        // logged.
        DeviceTracker.start(config)

        // Forward foreground and background changes to the tracker.
        settings.lifecycle().events()
            .onEach { event ->
                when (event) {
                    LifecycleEvent.ON_RESUME -> DeviceTracker.onResume()
                    LifecycleEvent.ON_PAUSE -> DeviceTracker.onPause()
                    else -> {}
                }
            }
            .launchIn(scope)

        // The analytics event is sent on the scope, so start returns without waiting for it.
        scope.launch {
            val analytics = settings.analytics()
            trackEvent(analytics, "AdjustInitialised", mapOf("initialised" to true, "environment" to settings.environment().value))
        }
    }

    override fun setUrl(url: String) {
        DeviceTracker.setUrl(url, context)
    }

    override suspend fun provideIds(): Set<Id.CustomId> {
        // Yields a one-element set keyed "adid" when the tracker has an ID, and an empty set
        // otherwise.
        return DeviceTracker.getAdid()?.let { Collections.singleton(Id.CustomId("adid", it)) } ?: emptySet()
    }

    private companion object {
        private const val KEY: Long = 5608551790978389034L

        // Decodes an encoded string and stores it in out[0].
        private fun decode(chars: CharArray, offset: Int, out: Array<Any?>) {
            // StringCipher's index and step fields are shared, so the whole pass runs under its
            // lock.
            val s = synchronized(StringCipher.lock) {
                val buffer = StringCipher.prepare(KEY, chars, offset)
                StringCipher.index = 4
                while (StringCipher.index < buffer.size) {
                    StringCipher.step = StringCipher.index - 4
                    buffer[StringCipher.index] = ((buffer[StringCipher.index].code xor buffer[StringCipher.index % 4].code).toLong()
                            xor (StringCipher.step * KEY)).toInt().toChar()
                    StringCipher.index++
                }
                String(buffer, 4, buffer.size - 4)
            }
            out[0] = s
        }
    }
}
