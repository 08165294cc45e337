/*
 * Forwards each accepted value, cast to Integer, to MainActivity.handleValue along with the stored
 * activity.
 */
package o;

import com.calmezo.firstlight.MainActivity;

public final class MainActivityConsumer implements ValueConsumer {
    private static int baseState = 0;
    private static int nextState = 1;

    private MainActivity activity;

    public MainActivityConsumer(MainActivity MainActivity) {
        this.activity = MainActivity;
    }

    @Override
    public void accept(Object value) {
        int state = baseState;
        int common = state & 0x3d;
        // same as state + 0x3d
        int sum = ((state | 0x3d) & ~common) + (common << 1);
        // While baseState is 0, sum is 61, nextState becomes 61, and the odd sum takes the direct
        // call below.
        nextState = sum % 128;
        if (sum % 2 == 0) {
            MainActivity.handleValue(this.activity, (Integer) value);
            // call on null, always ends in a NullPointerException
            ((MainActivityConsumer) null).baseHashCode();
            return;
        }
        MainActivity.handleValue(this.activity, (Integer) value);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
