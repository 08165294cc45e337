/*
 * Iterator base class whose remove always throws UnsupportedOperationException.
 */
package o;

import java.util.Iterator;

public abstract class IMessengerCompat$Proxy<E> implements Iterator<E> {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    protected IMessengerCompat$Proxy() {
    }
}
