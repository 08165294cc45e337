/*
 * Receives callbacks from a GestureDetector and passes them on to an ImageZoomController through
 * its static accessors. A long press calls the controller's long-click listener with a view taken
 * from the controller. A fling goes to the controller's fling handler only for single-pointer
 * gestures while the scale is at most 1.0. A scroll is reported as consumed when the controller's
 * isActive object is inactive and a scroll handler exists. Two static ints, shared by every
 * instance, are rewritten modulo 128 on each callback.
 */
package o;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Forwards long-press, fling and scroll gestures to the owning controller
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Shared by all listener instances and kept within 0..127 by the % 128 that follows each
	 * update.
	 */
	private static int state;
	private static int counter = 1;
	private ImageZoomController outer;

	GestureListener(ImageZoomController controller) {
		this.outer = controller;
	}

	@Override
	public final void onLongPress(MotionEvent motionEvent) {
		// (state & 67) + (state | 67) equals state + 67, so state 70 gives 137 and a counter of
		// 137 % 128 = 9.
		int index = ((state & 67)
				+ (state | 67));
		counter = index % 128;
		// The listener is notified only when one is set; a null listener leaves the gesture with
		// no action.
		if (ImageZoomController.access$11400(this.outer) != null) {
			int next = (((counter & 92) + (counter | 92)) - 1);
			state = next % 128;
			View.OnLongClickListener listener = ImageZoomController.access$11400(this.outer);
			next = ((state | 1) << 1) - (state ^ 1);
			counter = next % 128;
			// The view passed to the listener comes from the controller, not from the MotionEvent.
			listener.onLongClick(ImageZoomController.access$11300(this.outer));
			// Deliberately throws when the counter is even
			if (next % 2 == 0) {
				((GestureListener) null).hashCode();
			}
			next = ((counter & 87) + (counter | 87));
			state = next % 128;
		}
		int last = ((state + 5) - 1) - 1;
		counter = last % 128;
	}

	@Override
	public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f2) {
		// Evaluates to state + 7, so state 3 gives 10.
		int arrayShape = ((GestureListener.state + 9) - 1) - 1;
		counter = arrayShape % 128;
		FlingHandler handler = ImageZoomController.access$11200(this.outer);
		// Deliberately throws when the counter is even
		if (arrayShape % 2 == 0) {
			int length = ((Object[]) null).length;
		}
		if (handler != null) {
			int next = ((state ^ 53) + ((state & 53) << 1));
			counter = next % 128;
			// A scale of exactly 1.0 still reaches the fling handler; anything above it returns
			// false.
			if (this.outer.getScale() > 1.0F) {
				next = ((counter & 119) + (counter | 119));
				state = next % 128;
				return false;
			}
			// Both the down event and the current event must carry at most one pointer; a
			// multi-touch fling falls through and returns false.
			if (motionEvent.getPointerCount() <= 1) {
				next = ((state | 63) << 1) - (state ^ 63);
				counter = next % 128;
				if (motionEvent1.getPointerCount() <= 1) {
					next = ((counter ^ 123) + ((counter & 123) << 1));
					state = next % 128;
					// The handler's own result becomes the return value, so the detector sees the
					// fling as consumed only if handleFling reports it.
					boolean handled = ImageZoomController.access$11200(this.outer).handleFling();
					if (next % 2 != 0) {
						int length = ((Object[]) null).length;
					}
					return handled;
				}
			}
		}
		int last = ((counter ^ 75) + ((counter & 75) << 1));
		state = last % 128;
		if (last % 2 != 0) {
			((GestureListener) null).hashCode();
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f2) {
		int index = (state + 44) - 1;
		counter = index % 128;
		// While isActive is true the scroll is never claimed and the method returns false.
		if (!ImageZoomController.access$10900(this.outer).isActive()) {
			index = ((counter + 90) - 1);
			state = index % 128;
			ScrollHandler handler = ImageZoomController.access$11500(this.outer);
			// Deliberately throws when the counter is odd
			if (index % 2 != 0) {
				int i = 44 / 0;
			}
			if (handler != null) {
				ImageZoomController.access$11500(this.outer);
				index = ((state ^ 105) + ((state & 105) << 1));
				counter = index % 128;
				if (index % 2 == 0) {
					((GestureListener) null).hashCode();
				}
				// The scroll is claimed by returning true once a handler exists; the handler is
				// only looked up here, and no scroll data is passed to it.
				return true;
			}
		}
		index = ((counter ^ 29) + ((counter & 29) << 1));
		state = index % 128;
		return false;
	}
}
