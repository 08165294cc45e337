/*
 * Passes each received value on to IntTarget.applyValue with the stored target, updating static
 * counters around the call.
 */
package o;

public final class IntValueCallback implements ValueCallback {
    private static int counterResult;
    private static int counterBase = 1;
    private IntTarget target;

    public IntValueCallback(IntTarget target) {
        try {
            this.target = target;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Override
    public final void onValue(Object obj) {
        int i = counterBase + 23;
        counterResult = i % 128;
        int i2 = i % 2;
        // The cast means a value that is not an Integer throws ClassCastException before the
        // target is reached.
        IntTarget.applyValue(this.target, (Integer) obj);
        int i3 = counterBase + 71;
        counterResult = i3 % 128;
        if (i3 % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }
}
