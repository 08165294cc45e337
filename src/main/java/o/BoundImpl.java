/*
 * Empty marker implementation of KeyEntry.Bound, with no state or behavior.
 */
package o;

public final class BoundImpl implements KeyEntry.Bound {

}
