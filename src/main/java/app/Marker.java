/*
 * Marker interface adding no members beyond those inherited from MarkerBase.
 */
package app;

public interface Marker extends MarkerBase {
}
