/*
 * Keeps one byte buffer for each FilterCache.Variable, each sized for the 32×32×32 RGBA frame, and
 * registers it with a shared FilterCache. A pooled task posted at object creation sets up every
 * variable, and getBuffer creates any buffer a caller asks for before that task reaches it. Both
 * paths lock the same object, so a variable never gets two arrays.
 */
package com.calmezo.firstlight.imageProcessing

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.calmezo.utils.thread.ThreadPool
import o.FilterCache
import o.FilterCache.Variable
import o.FrameSize
import o.ProcessingConfig.Format.RGBA_8888
import o.ProcessingConfig.Spec
import o.Provider
import java.util.concurrent.TimeUnit

@SuppressLint("UseSparseArrays")
object FilterManager : LifecycleObserver {

    @JvmStatic
    val defaultSize = FrameSize(32, 32, 32)

    private val cache: FilterCache =
            FilterCache(Provider.instance.applicationContext,
                    Spec(defaultSize, RGBA_8888))

    private val buffers = HashMap<Variable, ByteArray>()

    init {
        ThreadPool.post(Runnable { Variable.values().forEach { ensureBuffer(it) } },
                TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    @Synchronized
    private fun ensureBuffer(variable: Variable) {
        if (!buffers.containsKey(variable)) {
            // For 32 × 32 × 32 that is 32768 cells, shifted left by 2 to 131072 bytes.
            val bufferSize = defaultSize.run {
                width * height * depth
            } shl 2 // 4 channels

            buffers[variable] = ByteArray(bufferSize)
        }
        // This runs even when the buffer already existed, so the same array is stored again.
        cache.store(variable, buffers[variable] as ByteArray)
    }

    @JvmStatic
    @Synchronized
    fun getBuffer(filter: Variable): ByteArray {
        if (buffers[filter] == null) ensureBuffer(filter)
        // The `!!` holds because ensureBuffer has just filled this key under the same lock.
        return buffers[filter]!!
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun registerObserver(source: LifecycleOwner) {}
}
