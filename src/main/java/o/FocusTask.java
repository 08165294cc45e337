package o;

import java.util.Collection;
import java.util.Iterator;

public final class FocusTask implements Runnable {
    private static int guardIndex = 1;
    private static int guardCounter = 0;

    /**
     * Adds all of the elements in the specified iterator to the specified collection.
     *
     * @param list     the collection to add to, must not be null
     * @param iterator must not be null
     * @return {@code true} if the collection changed
     */
    public static <T> boolean addAll(final Collection<T> list, final Iterator<? extends T> iterator) {
        // Both arguments are checked before the loop, so a null fails before any element is added.
        Preconditions2.checkNotNull(list);
        Preconditions2.checkNotNull(iterator);
        boolean wasModified = false;
        while (iterator.hasNext()) {
            // |= still adds every element, and the result stays true once any add succeeds. An
            // empty iterator returns false.
            wasModified |= list.add(iterator.next());
        }
        return wasModified;
    }

    @Override
    public final void run() {
        // (x ^ 10) + ((x & 10) << 1) equals x + 10, so i is guardCounter + 9.
        int i = ((guardCounter ^ 10) + ((guardCounter & 10) << 1)) - 1;
        guardIndex = i % 128;
        com.calmezo.firstlight.features.FocusFeature.applyFocus();
        int i3 = guardIndex + 117;
        guardCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 60 / 0;
        }
    }
}
