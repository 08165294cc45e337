/*
 * Marker interface extending BaseMarker that declares no members of its own.
 */
package o

public interface WaitForLoaderMarker : BaseMarker
