/*
 * Host component that accepts loader creators; invalidate does nothing unless an implementer
 * overrides it.
 */
package app

interface LoaderHost : HostComponent {

    fun register(loaderCreator: LoaderCreator)

    fun invalidate() {}
}
