/*
 * Immutable holder pairing a Bound reference with a strict flag and a limit; the one-argument
 * constructor uses non-strict and Integer.MAX_VALUE.
 */
package o;

public final class KeyEntry {
    public final int limit;
    public final Bound reference;
    public final boolean strict;

    public KeyEntry(Bound reference) {
        this(reference, false, Integer.MAX_VALUE);
    }

    public KeyEntry(Bound reference, boolean strict, int limit) {
        this.reference = reference;
        this.strict = strict;
        this.limit = limit;
    }

    interface Bound { }
}
