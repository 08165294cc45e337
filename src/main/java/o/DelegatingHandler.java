/*
 * Forwards each accepted value, with the stored Receiver, to
 * CameraPreviewFragment.dispatchToHandler, and steps two static counters shared by all instances.
 */
package o;

public final class DelegatingHandler implements ValueConsumer {
    private static int primaryState = 1;
    private static int secondaryState;
    private Receiver delegate;

    public DelegatingHandler(Receiver delegate) {
        this.delegate = delegate;
    }

    @Override // o.ValueConsumer
    public final void accept(Object obj) {
        int i = primaryState;
        int i1 = i & 19;
        // This sums to i + 19, so primaryState at its initial 1 gives 20, which is even and leads
        // to the second forwarding call.
        int singleLine = i1 + ((i ^ 19) | i1);
        secondaryState = singleLine % 128;
        if (!(singleLine % 2 == 0)) {
            CameraPreviewFragment.dispatchToHandler(this.delegate, obj);
            int i2 = 34 / 0;
            return;
        }
        CameraPreviewFragment.dispatchToHandler(this.delegate, obj);
        // The and plus the or equals secondaryState + 34, so this yields secondaryState + 33.
        int singleLine3 = (secondaryState & 34) + (secondaryState | 34) - 1;
        primaryState = singleLine3 % 128;
        if (singleLine3 % 2 == 0) {
            int i3 = 96 / 0;
        }
    }

}
