/*
 * Forwards each value it receives to Callbacks.deliver along with the ValueSink given at
 * construction. Two static counters are stepped modulo 128 around that call.
 */
package app;

public final class SinkValueListener implements ValueListener {
	// State counters; the parity check at the end never holds at run time.
	private static int tempState = 1;
	private static int stateValue;
	private ValueSink delegate;

	public SinkValueListener(ValueSink delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onValue(Object value) {
		int currentVal0 = tempState;
		int sum0 = (currentVal0 & 0x46) + (currentVal0 | 0x46);
		// sum0 is tempState + 70, and ((s | -1) << 1) - ~s reduces to s - 1, so the result is
		// tempState + 69. Starting from 1 this gives 70.
		int nextVal0 = ((sum0 | 0xffffffff) << 1) - ~sum0;
		stateValue = nextVal0 % 128;
		Callbacks.deliver(this.delegate, value);
		int currentVal1 = stateValue;
		// This adds 65 to stateValue, so 70 becomes 135, which is stored as 7.
		int nextVal1 = (currentVal1 & 65) + (currentVal1 | 65);
		tempState = nextVal1 % 128;
		if (nextVal1 % 2 == 0) {
			((SinkValueListener) null).superHashCode();
		}
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
