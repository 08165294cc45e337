/*
 * Marker implementation that adds no members or state of its own.
 */
package o

internal class EmptyMarker : ConfigBase.Marker
