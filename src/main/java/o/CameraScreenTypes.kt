package o

import androidx.lifecycle.Observer

/*
 * Types of the camera screen's state that its pieces (the o/ControllerHost*.kt files, moved into
 * CameraPreviewFragment) hold or observe, with only what they call.
 */

/** An observer of one of the screen's sources, written as a lambda. */
fun interface ValueObserver<T> : Observer<T>

/** The camera's state as the screen's controls follow it. */
object CameraStatus {
    enum class State { CLOSED, OPEN }
}

/** What the screen's controls tell of a change. */
interface HostListener

/** A load that the screen waits for. */
interface HostItem

/** An aspect ratio that the screen offers. */
interface RatioOption

/** The session that the screen's looks' strip runs. */
interface HostSession

/** A link that the screen opens. */
interface ControllerHandle

interface ClickUrlHolder

/** Brings the screen's views up to date. */
interface ViewUpdater

/** A camera of the device as the camera list names it (CameraPreviewFragment.CameraHolder). */
interface CameraType

/** A layout that the screen shows over the preview. */
interface LayoutType

/** A control that follows the capture's toggle. */
interface ControllerListener

interface ToggleControllerListener : ControllerListener {
    fun setToggled(toggled: Boolean)
}

interface SwitchControllerListener : ControllerListener {
    fun setSwitched(switched: Boolean)
}

/** The looks' controls: their tabs. */
object EffectControls {
    enum class Control { NONE, FILTER, VIGNETTE, GRAIN }
}
