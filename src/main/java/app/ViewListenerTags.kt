package app

import android.view.View
import android.view.ViewParent

/**
 * Keeps a [ListenerRegistry] in a view's tag and checks a view's ancestors for a flag tag.
 */
object ViewListenerTags {

    /**
     * Tag key under which each view keeps its own registry; registries are never shared between
     * views.
     */
    private const val ACTIVITY_TAG_KEY = 2131362339

    /**
     * Tag key consulted by [isInFlaggedSubtree]. An ancestor view whose tag under
     * this key is `true` marks the view as flagged.
     */
    private const val FLAG_TAG_KEY = 2131362155

    /** Adds [listener] to the registry kept on [view]. */
    fun addListener(view: View, listener: Element) {
        view.activityFor().listeners.add(listener)
    }

    /** Removes [listener] from the registry kept on [view]. */
    fun removeListener(view: View, listener: Element) {
        view.activityFor().listeners.remove(listener)
    }

    /**
     * Returns `true` when any ancestor of [view] (not [view] itself) is a view
     * whose tag under [FLAG_TAG_KEY] is `true`.
     */
    fun isInFlaggedSubtree(view: View): Boolean {
        // The walk starts at the parent, so the view's own tag is never checked.
        val iterator = SequenceBuilder.generate(view.parent) { it.parent }.iterator()
        while (iterator.hasNext()) {
            // Parents that are not Views, such as the view root, are skipped.
            val parent = iterator.next() as ViewParent
            if (parent is View) {
                // A missing or non-Boolean tag counts as false.
                val tagged = parent.getTag(FLAG_TAG_KEY) as? Boolean ?: false
                if (tagged) return true
            }
        }
        return false
    }

    /**
     * Returns the [ListenerRegistry] stored in [view]'s tag, creating and storing it
     * on first use.
     */
    private fun View.activityFor(): ListenerRegistry {
        // Any other type stored under this key makes the cast throw ClassCastException.
        val existing = getTag(ACTIVITY_TAG_KEY) as ListenerRegistry?
        if (existing != null) return existing
        val activity = ListenerRegistry()
        // Stored on first use, so later add and remove calls reach the same registry.
        setTag(ACTIVITY_TAG_KEY, activity)
        return activity
    }
}
