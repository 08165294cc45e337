package o

import android.content.Context
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Creates the line sink, line source and storage that [options] enable, then registers itself.
 *
 * @param context   Context used to create the parts and to initialize Firebase.
 * @param options   Configuration of type [CoordinatorConfig]
 */
class StorageCoordinator constructor(context: Context, options: CoordinatorConfig) : Coordinator {

    /**
     * Null when the sink config is disabled; every use goes through a safe call, so lines are then
     * dropped.
     */
    private var lineSink: LineSink? = null
    private var flowSource: LineSource? = null

    @JvmField
    var storage: Storage? = null

    init {
        if (options.sinkConfig().isEnabled()) {
            lineSink = LineSinkImpl(context, options.sinkConfig()) as LineSink
        }
        // Runs whatever the options say, after the sink and before the source are built.
        FirebaseApp.initializeApp(context)
        if (options.sourceConfig().isEnabled()) {
            flowSource = LineSourceImpl(context, options.sourceConfig())
        }
        if (options.storageConfig().isActive()) {
            storage = HueConstants(context) as Storage
        }

        // Registration comes last, so the registry only ever sees a fully built coordinator.
        Coordinator.registry.register(this)
    }

    override fun lineSource(): LineSource? {
        return flowSource
    }

    @Throws(InterruptedException::class)
    override fun start() {
        // Only this flush can block or throw InterruptedException; forwarding runs on the pool
        // scope and start returns at once.
        lineSink?.flush()
        // The cast fails with ClassCastException if lines() is not a BroadcastChannel.
        flowSource?.let { flowSource ->
            // Forwards every broadcast line to the current sink.
            ThreadPools.scope.launch {
                (flowSource.lines() as BroadcastChannel<String>).consumeEach { lineSink?.write(it) }
            }
        }
    }
}
