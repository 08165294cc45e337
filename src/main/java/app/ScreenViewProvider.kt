/*
 * Holders chaining a provider to its container; reading either lateinit property before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package app

class ScreenViewProvider {
    lateinit var holder: Holder

    class Holder {
        lateinit var container: ScreenViewContainer
    }
}
