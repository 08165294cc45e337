/*
 * A Runnable whose run only calls processQueue on the legacy ImageAnalyzer, ignoring its
 * constructor fields.
 */
package o

import com.calmezo.utils.analytics.ImageAnalyzer as ImageAnalyzerOld

class AnalyzerRunnable(
    @JvmField var key: Int = 0,
    @JvmField var objectKey: Any? = null,
    @JvmField var location: Int = 0,
    @JvmField var nodes: Int = 0,
    private var index: Int = 0
) : Runnable {
    override fun run() {
        ImageAnalyzerOld.processQueue()
    }
}
