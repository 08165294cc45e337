/*
 * Bridges TextureView events to a ControllerHost: readiness queues a controller runnable, and
 * attach launches an AttachAdTask in the host ad's scope and context.
 */
package o

import android.view.TextureView

class TextureImpressionsListener(private val controllerHost: ControllerHost) : Target.ImpressionsListener {

    override fun onTextureViewReady(textureView: TextureView) {
        // post runs the runnable later on the view's UI thread, not inside this callback.
        textureView.post(ControllerTasks.ControllerRunnable(controllerHost))
    }

    override fun attach(consumer: Target, view: TextureView) {
        val ad = controllerHost.ad
        AdLauncher.launch(
            ad.scope(),
            ad.context(),
            block = AttachAdTask(view, controllerHost, ad)
        )
    }

    companion object {

        @JvmStatic
        fun refreshAd(refreshable: ControllerHost) {
            refreshable.refresh()
        }
    }
}
