/*
 * Receives lines through write; flush may block and be interrupted.
 */
package o

interface LineSink {
    fun write(value: String)

    @Throws(InterruptedException::class)
    fun flush()
}
