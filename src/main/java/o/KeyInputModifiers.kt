/*
 * Builds a modifier from the given getView by handing the key-event callback to
 * setTranslateX.TypeReference; keyInputModifierLocal starts out holding null.
 */
package o

public object KeyInputModifiers {
    @JvmStatic
    val keyInputModifierLocal: TwoStatePreference<startWakefulService?> = TwoStatePreference { null }

    @JvmStatic
    public fun onKeyEvent(
        fragment: getView,
        onKeyEvent: (Violation) -> Boolean
    ): getView {
        // The info lambda records the name "onKeyEvent" with the callback only when
        // setTranslateX.getArrayClass() is true; otherwise
        // setTranslateX.createSpecializedTypeReference() supplies it.
        val violationFragmentListener: (`PlaybackStateCompat$CustomAction`.equals) -> Unit = if (setTranslateX.getArrayClass()) {
            { info ->
                info.getArrayClass.getComponentType.add(setCurrentItem("onKeyEvent", onKeyEvent))
            }
        } else {
            setTranslateX.createSpecializedTypeReference()
        }
        return setTranslateX.TypeReference(
            fragment,
            violationFragmentListener,
            startWakefulService(onKeyEvent, null)
        )
    }
}
