package app

import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.google.android.gms.tasks.OnFailureListener
import o.ClassResolver

class FailureHandler private constructor() : OnFailureListener {
    private var queueItem: MediaSessionCompat.QueueItem? = null

    constructor(queueItem: MediaSessionCompat.QueueItem?) : this() {
        this.queueItem = queueItem
    }

    override fun onFailure(e: Exception) {
        try {
            // The handler class is resolved at runtime and its static method is invoked reflectively.
            (ClassResolver.resolve(
                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                View.MeasureSpec.getMode(0),
                TextUtils.indexOf("", "") + 18
            ) as Class<*>)
                .getMethod("containsTypeVariable", MediaSessionCompat.QueueItem::class.java, Exception::class.java)
                .invoke(null, queueItem, e)
        } catch (t: Throwable) {
            // Unwrap reflection wrappers so the original failure is rethrown.
            val cause = t.cause
            // Any throwable with a cause is replaced by that cause, not only reflection
            // wrappers.
            if (cause != null) {
                throw cause
            }
            throw t
        }
    }
}
