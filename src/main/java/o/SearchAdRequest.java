/*
 * Immutable value that holds a non-null Status and a wait time in milliseconds, with equals and
 * hashCode defined over those two values. equals accepts any AdResult and compares through its
 * accessors, so it can match other implementations. toString builds its prefix by running the
 * decode routine over a built-in character table, then appends the status and the wait time.
 */
package o;

public final class SearchAdRequest extends AdResult {
    private final Status status;
    private final long nextRequestWaitMillis;

    public SearchAdRequest(Status status, long nextRequestWaitMillis) {
        // A null status is rejected at construction, which lets equals and hashCode call methods
        // on status without null checks.
        if (status != null) {
            this.status = status;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
            return;
        }
        throw new NullPointerException("Null status");
    }

    @Override
    public final Status status() {
        return this.status;
    }

    @Override
    public final long nextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        byte[] flags = new byte[]{(byte) 0, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0};
        int[] params = new int[]{0, 23, 0, 0};
        Object[] result = new Object[1];
        // params {0, 23, 0, 0} select the whole 23-character table with no shift or rotation, and
        // reverse is false, so only the flag-driven unfolding step changes the characters.
        decode(flags, params, false, result);
        return stringBuilder.append(((String) result[0]).intern()).append(this.status).append(", nextRequestWaitMillis=").append(this.nextRequestWaitMillis).append("}").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AdResult) {
            AdResult other = (AdResult) o;
            return this.status.equals(other.status()) && this.nextRequestWaitMillis == other.nextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The status hash is combined with the prime 1000003. The long is folded by XORing its
        // high and low 32 bits, so 5 folds to 5 ^ 0 = 5, and 1L << 32 folds to 1.
        return (this.status.hashCode() ^ 1000003) * 1000003 ^ (int) (this.nextRequestWaitMillis >>> 32 ^ this.nextRequestWaitMillis);
    }

    private static char[] encoded() {
        return new char[]{'!', 'Q', 'b', 'g', 'h', 'i', 'i', '[', '[', 'l', 'q', 'o', 'n', 'p', 'l', 'p', 'w', 's', 'j', 'j', 't', 't', 'X'};
    }

    // Rebuilds a string from a slice of the encoded table: bit-driven unfolding, rotation, optional reversal and shift.
    private static void decode(byte[] flags, int[] params, boolean reverse, Object[] out) {
        // The static DecoderState.index serves as the loop counter, so the whole routine holds
        // DecoderState.LOCK to keep concurrent calls from interleaving on it.
        synchronized (o.DecoderState.LOCK) {
            char[] buffer;
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] encoded = encoded();
            char[] chars = new char[length];
            System.arraycopy(encoded, start, chars, 0, length);
            int doReverse = 1;
            if (flags != null) {
                buffer = new char[length];
                o.DecoderState.index = 0;
                char previous = 0;
                // Each output char is twice the input char minus the previous output char, plus
                // one where the flag is 1. The first char uses 0 as its previous value, so a
                // flag-0 input c becomes 2c.
                while (o.DecoderState.index < length) {
                    if (flags[o.DecoderState.index] == (byte) 1) {
                        buffer[o.DecoderState.index] = (char) (((chars[o.DecoderState.index] << 1) + 1) - previous);
                    } else {
                        buffer[o.DecoderState.index] = (char) ((chars[o.DecoderState.index] << 1) - previous);
                    }
                    previous = buffer[o.DecoderState.index];
                    o.DecoderState.index++;
                }
                chars = buffer;
            }
            // Rotation moves the first rotation characters to the end. With length 5 and rotation
            // 2, split is 3 and the order becomes positions 2, 3, 4, 0, 1.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (!reverse) {
                doReverse = 0;
            }
            if (doReverse != 0) {
                buffer = new char[length];
                o.DecoderState.index = 0;
                while (o.DecoderState.index < length) {
                    buffer[o.DecoderState.index] = chars[(length - o.DecoderState.index) - 1];
                    o.DecoderState.index++;
                }
                chars = buffer;
            }
            // The shift runs last and subtracts params[2] from every char.
            if (shift > 0) {
                o.DecoderState.index = 0;
                while (o.DecoderState.index < length) {
                    chars[o.DecoderState.index] = (char) (chars[o.DecoderState.index] - params[2]);
                    o.DecoderState.index++;
                }
            }
            out[0] = new String(chars);
        }
    }
}
