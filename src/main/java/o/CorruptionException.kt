/*
 * Wraps Android Trace sections behind static calls; each beginSection needs a matching endSection
 * on the same thread.
 */
package o

import android.os.Trace

class CorruptionException private constructor() {
    companion object {
        @JvmField
        val INSTANCE = CorruptionException()

        @JvmStatic
        fun beginSection(label: String): Any? {
            Trace.beginSection(label)
            return null
        }

        @JvmStatic
        fun endSection() {
            Trace.endSection()
        }
    }
}
