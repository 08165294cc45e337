/*
 * A marker type that exposes the Java class behind it.
 */
package o

interface ClassBasedContainer : TvMarker {
    fun getJavaClass(): Class<*>
}
