/*
 * Defines a factory that turns a handler into a MessageSink, plus a create function that binds
 * every wrapped handler to one HandlerScope.
 */
package o

interface MessageSinkFactory {
    fun <Message> wrap(handler: parse<in Message, in getBytesDownloaded<in validate>, out Any>): MessageSink<Message>

    companion object {
        fun create(scope: HandlerScope): MessageSinkFactory {
            return object : MessageSinkFactory {
                override fun <Message> wrap(handler: parse<in Message, in getBytesDownloaded<in validate>, out Any>): MessageSink<Message> {
                    // Each wrap call builds a new HandlerMessageSink that shares the scope
                    // captured by create.
                    return HandlerMessageSink(handler, scope)
                }
            }
        }
    }
}
