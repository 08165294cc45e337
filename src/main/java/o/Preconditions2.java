package o;

import com.google.common.base.Preconditions;

/** Guava's Preconditions, under the name that its callers use. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
