package app

/** A queue that takes messages at any time and hands them on once it is started. */
interface MessageQueue<Message> {
    fun send(message: Message)

    fun start()
}
