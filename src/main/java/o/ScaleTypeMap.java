/*
 * Builds a static table indexed by ImageView.ScaleType ordinal, holding 1 to 4 for FIT_CENTER,
 * FIT_START, FIT_END and FIT_XY and 0 for every other scale type, so callers can read
 * ordinals[type.ordinal()].
 */
package o;

import android.widget.ImageView;

final class ScaleTypeMap {
	private static int state = 1;
	private static int index;
	final static int[] ordinals;

	static {
		// Sized from values().length so every scale type present at runtime has a slot.
		ordinals = new int[ImageView.ScaleType.values().length];
		// A scale type missing at runtime leaves its slot at 0
		try {
			int ordinal = ImageView.ScaleType.FIT_CENTER.ordinal();
			int next = (index & 15) + (index | 15);
			state = next % 128;
			ordinals[ordinal] = 1;
			next = (state + 60) - 1;
			index = next % 128;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinals[ImageView.ScaleType.FIT_START.ordinal()] = 2;
			int next = (state ^ 67) + ((state & 67) << 1);
			index = next % 128;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinals[ImageView.ScaleType.FIT_END.ordinal()] = 3;
			int next = (index & 93) + (index | 93);
			state = next % 128;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinals[ImageView.ScaleType.FIT_XY.ordinal()] = 4;
			// ((state ^ 4) | (state & 4)) is state | 4, and doubling that minus (state ^ 4) gives
			// state + 4, so the result is state + 3; state 5 yields 8.
			int arrayShape = ((((state ^ 4) | (state & 4)) << 1) - (state ^ 4)) - 1;
			index = arrayShape % 128;
			// Deliberately throws when the counter ends up odd
			if (!(arrayShape % 2 == 0)) {
				int i = 52 / 0;
			}
		} catch (NoSuchFieldError ignored) {
		}
	}
}
