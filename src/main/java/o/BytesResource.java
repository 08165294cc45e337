/*
 * Wraps a non-null byte array as a Resource whose size is the array length and whose recycle does
 * nothing.
 */
package o;

public final class BytesResource implements Resource<byte[]> {
    private final byte[] bytes;

    public BytesResource(byte[] bytes) {
        // Null is rejected here, so getSize and get never need their own null check.
        if(bytes == null) {
            throw new NullPointerException("Argument must not be null");
        } else {
            this.bytes = bytes;
        }
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }

    @Override
    public final Object get() {
        return this.bytes;
    }

    @Override
    public final void recycle() {
    }
}
