/*
 * Array-backed list whose first size elements of elements are its contents, with EMPTY shared as
 * the zero-length instance. get passes the index and size to zbt.containsTypeVariable before
 * reading, and getArrayClass copies the contents into a caller's array and returns the next free
 * offset; for example, size 3 copied at offset 2 returns 5.
 */
package o;

final class IMessengerCompat$Impl<E> extends CloudMessage$MessagePriority<E> {
    static final CloudMessage$MessagePriority<Object> EMPTY = new IMessengerCompat$Impl<>(new Object[0], 0);
    private transient Object[] elements;
    private final transient int size;

    IMessengerCompat$Impl(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    final Object[] containsTypeVariable() {
        // Hands out the backing array itself, which may be longer than size.
        return this.elements;
    }

    @Override
    final int createSpecializedTypeReference() {
        return this.size;
    }

    @Override
    final int getArrayClass(Object[] destination, int offset) {
        System.arraycopy(this.elements, 0, destination, offset, this.size);
        return offset + this.size;
    }

    @Override
    public final E get(int i) {
        zbt.containsTypeVariable(i, this.size);
        return (E) this.elements[i];
    }

    @Override
    final boolean TypeReference() {
        return false;
    }

    @Override
    final int getComponentType() {
        return 0;
    }
}
