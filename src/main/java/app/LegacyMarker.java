/*
 * Deprecated marker interface with no members; implementing it adds no behavior.
 */
package app;

@Deprecated
public interface LegacyMarker {
}
