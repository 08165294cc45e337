/*
 * Packs setA high and setB low into the first long, then sets each next word to 1812433253*(prev ^
 * prev>>30)+i.
 */
package o;

public final class RandomStateInit {
    static long[] create(int setA, int setB) {
        long rniState[] = new long[4];
        rniState[0] = (setB & 0xffffffffL) | ((setA & 0xffffffffL) << 32);

        for (int i = 1; i < 4; i++) {
            long ini = rniState[i - 1];
            rniState[i] = (1812433253L * (ini ^ (ini >> 30)) + i);
        }
        return rniState;
    }
}
