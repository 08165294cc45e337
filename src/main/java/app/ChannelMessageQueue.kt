/*
 * Buffers messages in an unbounded channel and passes them, in arrival order, to a suspending
 * handler on one coroutine. Messages sent before start() wait in the channel until start()
 * launches the handler loop.
 */
package app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class ChannelMessageQueue<Message>(
    handler: suspend (Message) -> Unit,
    contextProvider: CoroutineContextProvider
) : MessageQueue<Message> {
    private val handler: suspend (Message) -> Unit = handler

    /**
     * A capacity of Int.MAX_VALUE makes the channel unbounded, so send() can buffer messages
     * without waiting on the handler.
     */
    private val channel = Channel<Message>(Int.MAX_VALUE)

    // Runs only once started; hands the queued messages to the handler one after another.
    private val job: Job =
        CoroutineScope(contextProvider.context() as CoroutineContext).launch(start = CoroutineStart.LAZY) {
            // The loop stops only if the job is cancelled or the handler throws.
            while (true) {
                this@ChannelMessageQueue.handler(channel.receive())
            }
        }

    override fun send(message: Message) {
        this.channel.trySend(message)
    }

    override fun start() {
        // Calling start() on a job that is already running has no effect, so later calls do not
        // launch another loop.
        job.start()
    }
}
