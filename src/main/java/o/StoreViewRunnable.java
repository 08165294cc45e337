/*
 * Runs view and camera tasks, each behind a parity check on a value derived from a static counter.
 * Each run stores that value modulo 128 in a second static. The parity decides whether the task
 * call is followed by a forced NullPointerException. StoreViewRunnable applies StoreViewActions,
 * ArrayClassRunnable prepares and TypeReferenceRunnable releases through CameraManager$Tasks.
 * Exceptions propagate to the caller, and checked ones leave run through rethrowUnchecked.
 */
package o;

import com.calmezo.firstlight.camera.CameraManager$Tasks;

public final class StoreViewRunnable implements Runnable {
    private static int outputCounter;
    /**
     * No shown code assigns this, so every run takes the same branches; starting at 1, it leads to
     * the path without the forced exception.
     */
    private static int inputCounter = 1;

    // Rolls a counter on each run; the branch taken depends on its parity.
    @Override
    public final void run() {
        try {
            RuntimeException e;
            // A NumberFormatException caught in the first two steps breaks out of this block and
            // is thrown unchanged after it.
            l1: {
                int i;
                int i1;
                try {
                    int counter = StoreViewRunnable.inputCounter;
                    // Computes (c & 0x6a) + (c | 0x6a), which is c + 0x6a. The next line subtracts
                    // one, since (x | -1) << 1 is -2 and -~x is x + 1. With counter 1, i and i1
                    // are both 106.
                    int i2 = (counter & 0x6a) + (counter | 0x6a);
                    i = ((i2 | 0xffffffff) << 1) - ~i2;
                    i1 = i % 128;
                } catch (NumberFormatException e1) {
                    e = e1;
                    break l1;
                }
                int i2;
                Exception e1;
                try {
                    try {
                        outputCounter = i1;
                        // Odd i selects 80, which runs apply and then the forced exception. Even i
                        // selects 3, the plain apply, so 106 takes the plain path.
                        i2 = i % 2 != 0 ? 80 : 3;
                    } catch (NumberFormatException e2) {
                        e = e2;
                        break l1;
                    }
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                if (i2 != 3) {
                    try {
                        StoreViewActions.apply();
                    } catch (IllegalStateException e2) {
                        e1 = e2;
                        throw e1;
                    }
                    // Deliberately throws a NullPointerException.
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                } else {
                    try {
                        StoreViewActions.apply();
                    } catch (NullPointerException e2) {
                        e = e2;
                        throw e;
                    }
                }
                int i3;
                int i4;
                try {
                    int counter = StoreViewRunnable.inputCounter;
                    // Uses ((a | b) << 1) - (a ^ b), which equals a + b. Here that is (c ^ 0x1f) +
                    // 2(c & 0x1f), or c + 0x1f. With counter 1, the parts are 30 and 2, giving i3
                    // and i4 of 32.
                    int i5 = counter ^ 0x1f;
                    int i6 = -(-((counter & 0x1f) << 1));
                    i3 = ((i5 | i6) << 1) - (i6 ^ i5);
                    i4 = i3 % 128;
                } catch (Exception e2) {
                    e1 = e2;
                    throw e1;
                }
                try {
                    try {
                        outputCounter = i4;
                        int i5 = i3 % 2;
                        return;
                    } catch (Exception e2) {
                        e1 = e2;
                    }
                } catch (RuntimeException e2) {
                    e1 = e2;
                }
                throw e1;
            }
            throw e;
        } catch (Throwable undeclared) {
            // Anything thrown in the body is rethrown as the same object, letting checked types
            // escape a run that declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // throwable leaves unwrapped and nothing is returned.
        throw (T) thrown;
    }

    public static final class ArrayClassRunnable implements Runnable {
        private static int inputCounter;
        private static int outputCounter = 1;

        @Override
        public final void run() {
            int i;
            RuntimeException e;
            try {
                i = inputCounter;
            } catch (IllegalStateException e1) {
                e = e1;
                throw e;
            }
            // Computes inputCounter + 0x5d by the same identity. The counter defaults to 0 and is
            // never assigned, giving 93, so outputCounter gets 93 and the odd sum picks 98.
            int i1 = (i & 0x5d) + (i | 0x5d);
            int i2 = i1 % 128;
            int i3;
            try {
                outputCounter = i2;
                i3 = i1 % 2 == 0 ? 16 : 98;
            } catch (ClassCastException e1) {
                e = e1;
                throw e;
            }
            // An even sum gives 16, which runs prepare and then the forced exception. 98 falls
            // through to a plain prepare.
            if (i3 == 16) {
                try {
                    CameraManager$Tasks.prepare();
                } catch (IndexOutOfBoundsException e1) {
                    e = e1;
                    throw e;
                }
                // Deliberately throws a NullPointerException.
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e1) {
                    throw e1;
                }
                return;
            }
            try {
                CameraManager$Tasks.prepare();
                return;
            } catch (NullPointerException e1) {
                e = e1;
            }
            throw e;
        }
    }

    public static final class TypeReferenceRunnable implements Runnable {
        private static int inputCounter = 1;
        private static int outputCounter;

        @Override
        public final void run() {
            try {
                int counter;
                Exception e;
                try {
                    counter = inputCounter;
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                int i = 1;
                // With inputCounter at 1, this gives 106, which is even. So i3 is 42, and release
                // runs without the forced exception.
                int i1 = counter + 106 - 1;
                int i2 = i1 % 128;
                int i3;
                try {
                    outputCounter = i2;
                    i3 = i1 % 2 != 0 ? 82 : 42;
                } catch (NumberFormatException e1) {
                    e = e1;
                    throw e;
                }
                RuntimeException e1;
                if (i3 != 82) {
                    try {
                        CameraManager$Tasks.release();
                    } catch (IndexOutOfBoundsException e2) {
                        e1 = e2;
                        throw e1;
                    }
                } else {
                    try {
                        CameraManager$Tasks.release();
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                        throw e1;
                    }
                    // Deliberately throws a NullPointerException.
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
                int counterAfter;
                try {
                    counterAfter = inputCounter;
                } catch (IndexOutOfBoundsException e2) {
                    e1 = e2;
                    throw e1;
                }
                // i5 equals counterAfter | 0x61, and adding i4 gives counterAfter + 0x61, which is
                // 98 for a counter of 1.
                int i4 = counterAfter & 0x61;
                int i5 = counterAfter ^ 0x61 | i4;
                int i6 = (i4 & i5) + (i5 | i4);
                int i7 = i6 % 128;
                int i8;
                try {
                    outputCounter = i7;
                    // An even i6 yields i (1) and returns; an odd one yields 0 and reaches the
                    // null call below. 98 returns.
                    i8 = i6 % 2 != 0 ? 0 : i;
                } catch (ClassCastException e2) {
                    e = e2;
                    throw e;
                }
                if (i8 != 0) {
                    return;
                }
                // Deliberately throws a NullPointerException.
                try {
                    ((TypeReferenceRunnable) null).superHashCode();
                    return;
                } catch (Throwable e2) {
                    throw e2;
                }
            } catch (Throwable undeclared) {
                throw rethrowUnchecked(undeclared);
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // Works like the outer class's helper: the erased cast lets the throwable escape
            // unwrapped.
            throw (T) thrown;
        }

        /**
         * Returns Object's hashCode directly; run calls it on a null reference, so the call fails
         * before the body runs.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }
}
