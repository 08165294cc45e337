/*
 * Empty Marker implementation that ModuleConfig uses by default for its marker.
 */
package o

class DefaultMarker internal constructor() : ModuleConfig.Marker
