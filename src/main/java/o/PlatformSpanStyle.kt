/*
 * PlatformSpanStyle holds no state, so all its instances are equal and share the class hash.
 * DetachingPreDrawListener, created through install, runs a Runnable on the view's next pre-draw
 * pass. It then unregisters itself from both the ViewTreeObserver and the view. If the view
 * detaches first, it unregisters without running.
 */
package o

import android.view.View
import android.view.ViewTreeObserver

class PlatformSpanStyle {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlatformSpanStyle) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "PlatformSpanStyle()"
    }

    class DetachingPreDrawListener private constructor() : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        private lateinit var anchor: View
        private lateinit var observer: ViewTreeObserver
        private var runnable: Runnable? = null

        /**
         * The listeners come off before the runnable runs, so it runs at most once per install;
         * returning true lets the draw proceed. The runnable must be non-null here.
         */
        override fun onPreDraw(): Boolean {
            removeListeners()
            runnable!!.run()
            return true
        }

        /**
         * A reattached view can have a new ViewTreeObserver, so the stored one is refreshed.
         */
        override fun onViewAttachedToWindow(view: View) {
            observer = view.viewTreeObserver
        }

        override fun onViewDetachedFromWindow(view: View) {
            removeListeners()
        }

        private fun removeListeners() {
            // A dead observer can no longer remove listeners, so removal falls back to the view's
            // current observer.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                anchor.viewTreeObserver.removeOnPreDrawListener(this)
            }

            anchor.removeOnAttachStateChangeListener(this)
        }
        companion object {
            /**
             * Create a new DetachingPreDrawListener instance and register it on the given view.
             */
            fun install( view: View?, runnable: Runnable?): DetachingPreDrawListener {
                if (view == null) {
                    throw NullPointerException("view == null")
                }

                val listener = DetachingPreDrawListener(view, runnable)
                view.viewTreeObserver.addOnPreDrawListener(listener)
                view.addOnAttachStateChangeListener(listener)
                return listener
            }
        }

        private constructor(anchor: View, runnable: Runnable?) : this() {
            this.anchor = anchor
            this.observer = anchor.viewTreeObserver
            this.runnable = runnable
        }
    }
}
