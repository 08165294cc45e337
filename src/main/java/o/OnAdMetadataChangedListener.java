/*
 * Deprecated interface with no methods, usable only as a type.
 */
package o;

@Deprecated
public interface OnAdMetadataChangedListener {
}
