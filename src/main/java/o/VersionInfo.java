/*
 * Holds a version string as a single compile-time constant.
 */
package o;

public final class VersionInfo {
    public static final String VERSION = "4.0.0-ktx";
}
