/*
 * Runnable that passes its ControllerHost to ControllerHostActions.dispatch on every run, updating
 * two static counters kept modulo 128 before and after the dispatch. Any throwable from run,
 * checked or not, leaves unwrapped through rethrow. The nested holders each wrap one mutable
 * public value and print it with toString.
 */
package app;

import java.io.Serializable;

public final class ControllerHostTask implements Runnable {
    private static int lastSequence;
    private static int sequence = 1;
    private ControllerHost host;

    public ControllerHostTask(ControllerHost ch) {
        try {
            this.host = ch;
            return;
        }
        catch (IllegalStateException e){
            throw e;
        }
    }

    @Override
    public final void run() {
        try {
            int previous;
            Exception e;
            try {
                previous = lastSequence;
            } catch (IllegalArgumentException failure) {
                e = failure;
                throw e;
            }
            // sequence becomes (lastSequence + 99) mod 128 before dispatch. For example,
            // lastSequence 40 gives 139 % 128 = 11.
            int sum = previous + 99;
            int next = sum % 128;
            try {
                sequence = next;
            } catch (RuntimeException failure) {
                throw failure;
            }
            int parity = sum % 2;
            try {
                ControllerHostActions.dispatch(this.host);
            } catch (RuntimeException failure) {
                e = failure;
                throw e;
            }
            try {
                int current = sequence;
                // Adds 43 to the counter through its XOR and carry parts.
                int xorPart = current & ~0x2b | ~current & 0x2b;
                int carryPart = (current & 0x2b) << 1;
                int updated = (xorPart & carryPart) + (carryPart | xorPart);
                // 54 % 128 leaves lastSequence at 54. Both counters stay in 0..127 as long as they
                // start non-negative.
                lastSequence = updated % 128;
                int finalParity = updated % 2;
                return;
            } catch (Exception failure) {
                e = failure;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape run without a throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public static final class BooleanHolder implements Serializable {
        public boolean value;

        @Override
        public final String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class FloatHolder implements Serializable {
        public float value;

        @Override
        public final String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class IntHolder implements Serializable {
        public int value;

        @Override
        public final String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class LongHolder implements Serializable {
        public long value;

        @Override
        public final String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * value may be null, and String.valueOf then prints "null".
     */
    public static final class GenericHolder<T> implements Serializable {
        public T value;

        @Override
        public final String toString() {
            return String.valueOf(this.value);
        }
    }
}
