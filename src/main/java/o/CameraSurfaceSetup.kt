/*
 * Coroutine body that prepares the fragment's camera preview surface and then hands the camera to
 * a listener. invoke makes a fresh instance through create and runs it at once, sharing the
 * fragment, callback and listener. The surface view is fetched from the fragment again at each
 * step, and the steps run in a fixed order: register, size, attach, notify. The suppression
 * permits the internal Result.Failure check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import android.view.Gravity
import android.view.SurfaceHolder
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Registers the holder callback on the fragment's surface view, sizes it to the
 * container's width with a 3:4 aspect ratio, attaches it to the container (reporting
 * to Crashlytics if it already has a parent) and then notifies the listener.
 */
internal class CameraSurfaceSetup(
    private val fragment: CameraPreviewFragment,
    private val callback: SurfaceHolder.Callback,
    private val listener: SurfaceReadyListener,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invokeSuspend(result: Any?): Any? {
        // A failed resumption is rethrown before any view is touched.
        if (result is Result.Failure) {
            throw result.exception
        }
        val surfaceView = fragment.findSurfaceView()
        if (surfaceView == null) {
            ArrayUtils.createSpecializedTypeReference("surfaceView")
        }
        // The callback is added before the view is attached, so it is in place when the surface
        // appears.
        surfaceView!!.holder.addCallback(callback)

        val previewView = fragment.findSurfaceView()
        if (previewView == null) {
            ArrayUtils.createSpecializedTypeReference("")
        }
        val width = fragment.getBinding().container.width
        // Height is four thirds of width: a 1080 px container gives 4320f / 3 = 1440 px, while an
        // unmeasured container of width 0 gives 0 by 0.
        val height = (fragment.getBinding().container.width.times(4f) / 3).toInt()
        val layoutParams = CoordinatorLayout.LayoutParams(width, height)
        layoutParams.gravity = Gravity.CENTER
        previewView!!.layoutParams = layoutParams

        val view = fragment.findSurfaceView()
        if (view == null) {
            ArrayUtils.createSpecializedTypeReference("")
        }
        // ViewGroup.addView rejects a child that already has a parent, so an attached view is
        // reported instead of re-added.
        if (view!!.parent == null) {
            val container = fragment.getBinding().container
            val child = fragment.findSurfaceView()
            if (child == null) {
                ArrayUtils.createSpecializedTypeReference("")
            }
            container.addView(child)
        } else {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalArgumentException("Possible black screen, camera has been opened twice!"))
        }
        // Runs in both branches, after the layout params are set.
        listener.onSurfaceReady(fragment.getCamera())
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CameraSurfaceSetup(fragment, callback, listener, completion)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (create(scope, continuation) as CameraSurfaceSetup).invokeSuspend(Unit)
}
