package o

import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.squareup.moshi.Json
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * The message settings of the server's settings: the topics of the source and shutter messages,
 * and the service's options.
 */
data class MessageSettings(
    @Json(name = "message_source") val source: Source? = null,
    @Json(name = "message_shutter") val shutter: Shutter? = null
) {
    data class Options(val maxRetries: Int)

    data class Source(val topic: String)

    data class Shutter(val topic: String)
}

/** A message of the hub: its topic and its text. */
data class Message(val topic: String, val body: String)

/** A consumer or a producer of the messages of one topic. */
abstract class MessageTypeDescriptor(val topic: String)

/** Takes the messages of its topic; this one writes them to the log. */
open class MessageConsumer(private val context: Context, topic: String) : MessageTypeDescriptor(topic) {
    open fun consume(message: Message) {
        Log.i("Messages", "${context.packageName} ${message.topic}: ${message.body}")
    }
}

/** The messages of its topic that go into the hub. */
open class MessageProducer(topic: String) : MessageTypeDescriptor(topic) {
    val messages = MutableSharedFlow<Message>(extraBufferCapacity = 16)
}

class SourceConsumer(context: Context, config: MessageSettings.Source) : MessageConsumer(context, config.topic)

/** Takes the messages of the topics that no other consumer takes. */
class DefaultConsumer(context: Context) : MessageConsumer(context, MessageHub.ANY_TOPIC)

class SystemConsumer(context: Context) : MessageConsumer(context, "system")

class ShutterConsumer(context: Context, config: MessageSettings.Shutter) : MessageConsumer(context, config.topic)

class ShutterProducer(context: Context, config: MessageSettings.Shutter) : MessageProducer(config.topic)

/**
 * Hands each message of the producers to the consumers of its topic, or to the consumers of any
 * topic when none takes it; [connected] tells whether it is running.
 */
class MessageHub private constructor(
    val connected: MutableStateFlow<Boolean>,
    private val consumers: List<MessageConsumer>,
    val producers: List<MessageProducer>
) {
    /** Delivers [message], trying a consumer that throws up to [maxRetries] more times. */
    fun deliver(message: Message, maxRetries: Int) {
        val takers = consumers.filter { it.topic == message.topic }.ifEmpty { consumers.filter { it.topic == ANY_TOPIC } }
        for (consumer in takers) {
            var attempt = 0
            while (true) {
                try {
                    consumer.consume(message)
                    break
                } catch (e: Exception) {
                    if (++attempt > maxRetries) {
                        Log.w("Messages", "${message.topic} not delivered", e)
                        break
                    }
                }
            }
        }
    }

    companion object {
        const val ANY_TOPIC = "*"

        fun create(
            context: Context,
            connected: MutableStateFlow<Boolean>,
            consumers: List<MessageTypeDescriptor>,
            producers: List<MessageTypeDescriptor>
        ) = MessageHub(connected, consumers.filterIsInstance<MessageConsumer>(), producers.filterIsInstance<MessageProducer>())
    }
}

/** Runs a message hub while its activity is started. */
class MessageService {
    companion object {
        fun start(activity: ComponentActivity, hub: MessageHub, options: MessageSettings.Options) {
            activity.lifecycleScope.launch {
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    hub.producers.forEach { producer ->
                        launch { producer.messages.collect { hub.deliver(it, options.maxRetries) } }
                    }
                    hub.connected.value = true
                    try {
                        awaitCancellation()
                    } finally {
                        hub.connected.value = false
                    }
                }
            }
        }
    }
}
