package o

import androidx.fragment.app.Fragment

/** The base of the app's screens. */
open class BaseFragment : Fragment() {

    /** The parts of the app that an alert's answer goes back to, by request code. */
    enum class Section {
        PERMISSIONS;

        fun toItem(): Int = ordinal
    }
}
