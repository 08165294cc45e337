package o;

public final class StorageWriter implements ValueConsumer {

    private static int state = 1;
    private static int slot = 0;

    @Override
    public final void accept(Object obj) {
        // Counter bookkeeping; an odd counter ends in a NullPointerException after the call.
        int next = state + 5;
        // Keeps slot within 0..127. For example, with state 1, next is 6 and slot becomes 6.
        slot = next % 128;
        String value = (String) obj;
        // Storage.setValue receives the object cast to String.
        com.calmezo.firstlight.features.Storage.setValue(value);
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int after = state + 0x62 - 1;
        slot = after % 128;
    }
}
