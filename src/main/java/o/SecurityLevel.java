/*
 * Lists three protection levels: none, integrity only, or privacy with integrity.
 */
package o;

public enum SecurityLevel {
    NONE,
    INTEGRITY,
    PRIVACY_AND_INTEGRITY
}
