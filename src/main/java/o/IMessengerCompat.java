/*
 * Abstract Comparator base that subclasses complete by implementing compare.
 */
package o;

import java.util.Comparator;

public abstract class IMessengerCompat<T> implements Comparator<T> {
    public abstract int compare(T t, T t2);

    protected IMessengerCompat() {
    }
}
