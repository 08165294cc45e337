/*
 * Declares a lock keyed by an owner object, plus a click listener that forwards its component and
 * holder to Listeners.Component.invoke.
 */
package o

import android.view.View

public interface Mutex {
    public suspend fun lock(owner: Any?)

    public fun tryLock(owner: Any?): Boolean

    public fun unlock(owner: Any?)

    public class ClickHandler(
        private val component: Listeners.Component?,
        private val holder: Listeners.Component.Holder?,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            Listeners.Component.invoke(this.component, this.holder)
        }
    }
}
