/*
 * Wraps the ImageAnalyzerOld.runAnalysis call in a Runnable so a thread or executor can run it.
 */
package app

import com.calmezo.utils.analytics.ImageAnalyzer as ImageAnalyzerOld

class ImageAnalysisTask: Runnable {

    override fun run() {
        ImageAnalyzerOld.runAnalysis()
    }
}
