/*
 * Forwards each rectangle it receives to Callbacks.RectHandler.handle, along with the bounds and
 * handler captured at construction. Each call also steps two static counters modulo 128, one
 * before the forwarding and one after it. The handle call is made on both sides of the first
 * parity test.
 */
package app;

import android.graphics.RectF;

public final class BoundedRectListener implements RectListener {
	// State counters; the parity checks below never hold at run time.
	private static int tempState = 1;
	private static int stateValue;
	private RectF bounds;
	private Callbacks.RectHandler config;

	public BoundedRectListener(RectF bounds, Callbacks.RectHandler config) {
		this.bounds = bounds;
		this.config = config;
	}

	@Override
	public final void onRect(RectF rectF) {
		int currentVal0 = stateValue;
		// (a & 74) + (a | 74) equals a + 74, so this is stateValue + 73. Starting from 0 it gives
		// 73, which is stored in tempState.
		int nextVal0 = (currentVal0 & 74) + (currentVal0 | 74) - 1;
		tempState = nextVal0 % 128;
		boolean isEven = nextVal0 % 2 == 0;
		RectF currentBounds = this.bounds;
		Callbacks.RectHandler currentConfig = this.config;
		if (!isEven)
			Callbacks.RectHandler.handle(currentBounds, currentConfig, rectF);
		else {
			Callbacks.RectHandler.handle(currentBounds, currentConfig, rectF);
			((BoundedRectListener) null).superHashCode();
		}
		int currentVal1 = tempState;
		int nextVal1 = currentVal1 + 110 - 1;
		stateValue = nextVal1 % 128;
		if (nextVal1 % 2 != 0) {
			int i = 86 / 0;
		}
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
