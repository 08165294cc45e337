/*
 * Empty final class with only a package-private no-argument constructor.
 */
package o;

public final class ExtraArgs
{
    ExtraArgs() {
    }
}
