/*
 * A transform step that is checked, applied to data, then cleaned up.
 */
package o

public interface PicoNetworkUserJsonAdapter<T> {
    public suspend fun shouldTransform(data: T): Boolean
    public suspend fun transform(data: T): T
    public suspend fun cleanUp(): Any?
}
