/*
 * Supplies a new HeaderMap each time create() is called.
 */
package o;

public final class HeaderMapFactory implements InstanceFactory {
    @Override
    public final Object create() {
        return new HeaderMap();
    }
}
