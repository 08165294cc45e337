/*
 * Forwards each accepted value, with the stored Receiver, to
 * CameraPreviewFragment.dispatchToCallback, and steps two static counters shared by all instances.
 */
package o;

public final class DelegatingCallback implements ValueConsumer {
    private static int primaryState = 1;
    private static int secondaryState = 0;
    private Receiver delegate;

    public DelegatingCallback(Receiver delegate) {
        this.delegate = delegate;
    }

    @Override // o.ValueConsumer
    public final void accept(Object obj) {
        int i = primaryState;
        // The xor plus the shifted and equals i + 93, so primaryState at its initial 1 gives 94,
        // which is even.
        int singleLine = (i ^ 93) + ((i & 93) << 1);
        secondaryState = singleLine % 128;
        if (singleLine % 2 == 0) {
            CameraPreviewFragment.dispatchToCallback(this.delegate, obj);
            return;
        }
        CameraPreviewFragment.dispatchToCallback(this.delegate, obj);
        ((DelegatingCallback) null).superHashCode();
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
