/*
 * Appends to the chain an ArgsElement built from the arguments, attaching a callback that returns
 * VoidValue.INSTANCE only when DebugInfo is enabled.
 */
package app

import androidx.preference.PreferenceGroup

object ElementAppender : PreferenceGroup.containsTypeVariable {
    override fun getArrayClass(
        view: Chain,
        args: ElementArgs.Value
    ): Chain {
        return view.append(
            ArgsElement(
                args,
                if (DebugInfo.isEnabled()) { callback -> VoidValue.INSTANCE } else DebugInfo.none()
            )
        )
    }
}
