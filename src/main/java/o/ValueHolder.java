/*
 * Exposes a single value of unspecified type through getValue.
 */
package o;

public interface ValueHolder {
   Object getValue();
}
