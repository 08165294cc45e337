/*
 * A byte source with nothing to read, whose timeout is a shared constant.
 */
package o;

/** A source that is always exhausted. */
final class BaseGmsClient$BaseConnectionCallbacks$1$3 implements ByteSource {
    @Override
    public final SourceTimeout TypeReference() {
        return SourceTimeout.containsTypeVariable;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getArrayClass(DataBuffer sink, long byteCount) {
        // Returning -1 reports end of input at once, whatever byteCount is, and the sink is left
        // untouched.
        return -1;
    }
}
