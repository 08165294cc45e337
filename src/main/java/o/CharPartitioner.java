package o;

public final class CharPartitioner {
    public static int entryState;
    public static int exitState;
    public static final Object LOCK = new Object();

    // Chars whose mask bit equals the given bit fill the first four slots; the others follow from slot four.
    public static char[] partition(long mask, char[] chars, int bit) {
        // With four chars or fewer, back starts at or past the end, so every char keeps its order
        // at the front.
        char[] result = new char[chars.length];
        int back = 4;
        int front = 0;
        for (int i = 0; i < chars.length; ++i) {
            // A char goes to the front while it matches and fewer than four are there, or once the
            // back is full. bit must be 0 or 1 to ever match.
            if ((mask >>> i & 1L) == bit && front < 4 || back >= result.length) {
                result[front] = chars[i];
                ++front;
            } else {
                result[back] = chars[i];
                ++back;
            }
        }
        return result;
    }
}
