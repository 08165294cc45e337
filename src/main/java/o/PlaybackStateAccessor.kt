/*
 * Reads fields of the platform PlaybackState and its CustomAction through untyped Any parameters,
 * so callers need not reference these classes directly. Each method casts its argument and returns
 * a single property. Passing an object of any other type throws ClassCastException at the cast.
 */
package o

import android.media.session.PlaybackState

open class PlaybackStateAccessor {
    companion object {
        @JvmStatic
        fun getBufferedPosition(stateObj: Any) = (stateObj as PlaybackState).bufferedPosition
        @JvmStatic
        fun getActiveQueueItemId(stateObj: Any) = (stateObj as PlaybackState).activeQueueItemId
        @JvmStatic
        fun getPlaybackSpeed(stateObj: Any) = (stateObj as PlaybackState).playbackSpeed
        @JvmStatic
        fun getPosition(stateObj: Any) = (stateObj as PlaybackState).position
        @JvmStatic
        fun getActions(stateObj: Any) = (stateObj as PlaybackState).actions
        @JvmStatic
        fun getState(stateObj: Any) = (stateObj as PlaybackState).state
        @JvmStatic
        fun getErrorMessage(stateObj: Any) = (stateObj as PlaybackState).errorMessage
        @JvmStatic
        fun getLastPositionUpdateTime(stateObj: Any) = (stateObj as PlaybackState).lastPositionUpdateTime
        /**
         * The action list is widened to a nullable List<Any>, so its elements can be passed back
         * into CustomActionAccessor.
         */
        @JvmStatic
        fun getCustomActions(stateObj: Any) = (stateObj as PlaybackState).customActions as List<Any>?
    }

    /**
     * Same cast-then-read pattern for PlaybackState.CustomAction entries.
     */
    object CustomActionAccessor {
        @JvmStatic
        fun getName(customActionObj: Any) = (customActionObj as PlaybackState.CustomAction).name
        @JvmStatic
        fun getIcon(customActionObj: Any) = (customActionObj as PlaybackState.CustomAction).icon
        @JvmStatic
        fun getExtras(customActionObj: Any) = (customActionObj as PlaybackState.CustomAction).extras
        @JvmStatic
        fun getAction(customActionObj: Any) = (customActionObj as PlaybackState.CustomAction).action
    }

}
