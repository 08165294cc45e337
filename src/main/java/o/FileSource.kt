/*
 * Declares a file abstraction that reports existence and size and opens output, input or alternate
 * input, each open able to throw FileNotFoundException; Runner forwards run() to
 * AnimationHost.handleRun for its target.
 */
package o

import java.io.FileNotFoundException

interface FileSource {
    fun exists(): Boolean

    fun size(): Long

    @Throws(FileNotFoundException::class)
    fun openOutput(): FileOutput

    @Throws(FileNotFoundException::class)
    fun openInput(): FileInput

    @Throws(FileNotFoundException::class)
    fun openAlternateInput(): FileInput

    class Runner(private val target: AnimationHost) : Runnable {
        override fun run() = AnimationHost.handleRun(target)
    }
}
