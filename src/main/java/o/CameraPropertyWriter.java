package o;

public final class CameraPropertyWriter implements ValueConsumer {

    private static int mode = 1;
    private static int cachedTag = 0;

    @Override
    public final void accept(Object obj) {
        // Counter bookkeeping; an even counter ends in a NullPointerException after the call.
        int next = cachedTag + 0x61;
        // Keeps mode within 0..127. For example, with cachedTag 0, next is 97 and mode becomes 97.
        mode = next % 128;
        CameraPropertyValue value = (CameraPropertyValue) obj;
        // The value is handed on after the cast.
        com.calmezo.firstlight.features.CameraProperties.setValue(value);
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }
}
