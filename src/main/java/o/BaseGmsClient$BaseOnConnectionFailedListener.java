/*
 * Forwards writes to a wrapped DataBuffer and counts them. Each single-byte or array write lowers
 * the remaining budget and raises the position by the number of bytes written. Both counts can
 * then be read back.
 */
package o;

final class BaseGmsClient$BaseOnConnectionFailedListener implements getConnectionHint {
    /**
     * Number of bytes written so far; starts at zero.
     */
    private int position;
    final DataBuffer sink;
    private int remaining;

    BaseGmsClient$BaseOnConnectionFailedListener(DataBuffer sink, int remaining) {
        this.sink = sink;
        this.remaining = remaining;
    }

    @Override
    public final void containsTypeVariable(byte[] bytes, int offset, int count) {
        this.sink.getComponentType(bytes, offset, count);
        // Example: with remaining 10, writing 4 bytes leaves remaining 6 and position 4.
        this.remaining -= count;
        this.position += count;
    }

    @Override
    public final void getComponentType(byte b) {
        this.sink.containsTypeVariable(b);
        this.remaining--;
        this.position++;
    }

    @Override
    public final int containsTypeVariable() {
        return this.remaining;
    }

    @Override
    public final int TypeReference() {
        return this.position;
    }
}
