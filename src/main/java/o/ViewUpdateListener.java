/*
 * Loads ranked service providers and forwards value-animator updates for one View to
 * ViewAnimators.update. loadProviders takes providers from an explicit class list when the Android
 * Application class is visible, otherwise from ServiceLoader, then sorts them highest rank first.
 */
package o;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private static int sequenceSource;
    private static int sequence = 1;
    private View layout;

    public interface Ranker<T> {
        int rank(T t);
    }

    /**
     * Example: ranks 5 and 3 give [rank5, rank3]; equal ranks order by class name descending
     * because the whole comparator is reversed. The returned list cannot be modified.
     */
    public static <T> List<T> loadProviders(Class<T> cls, Iterable<Class<?>> iterable, ClassLoader classLoader, final Ranker<T> ranker) {
        Iterable loadAll;
        if (hasAndroidApplication(classLoader)) {
            loadAll = instantiateAll(cls, iterable);
        } else {
            loadAll = ServiceLoader.load(cls, classLoader);
            // An empty result from the given loader falls back to ServiceLoader with the thread
            // context class loader.
            if (!loadAll.iterator().hasNext()) {
                loadAll = ServiceLoader.load(cls);
            }
        }
        List arrayList = new ArrayList();
        for (Object provider : loadAll) {
            arrayList.add(provider);
        }
        Collections.sort(arrayList, Collections.reverseOrder(new Comparator<T>() {
            @Override
            public final int compare(T t, T t2) {
                int rank = ranker.rank(t) - ranker.rank(t2);
                if (rank != 0) {
                    return rank;
                }
                return t.getClass().getName().compareTo(t2.getClass().getName());
            }
        }));
        return Collections.unmodifiableList(arrayList);
    }

    public static boolean hasAndroidApplication(ClassLoader classLoader) {
        // initialize is false, so the class is only looked up, never statically initialized.
        try {
            Class.forName("android.app.Application", false, classLoader);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static <T> Iterable<T> instantiateAll(Class<T> cls, Iterable<Class<?>> iterable) {
        List arrayList = new ArrayList();
        for (Class providerClass : iterable) {
            arrayList.add(instantiate(cls, providerClass));
        }
        return arrayList;
    }

    /**
     * Needs a public no-arg constructor; a non-subtype, a missing constructor or a constructor
     * failure becomes a ServiceConfigurationError.
     */
    private static <T> T instantiate(Class<T> cls, Class<?> cls2) {
        try {
            return cls2.asSubclass(cls).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Throwable th) {
            throw new ServiceConfigurationError(String.format("Provider %s could not be instantiated %s", new Object[]{cls2.getName(), th}), th);
        }
    }

    public ViewUpdateListener(View view) {
        this.layout = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // updates an internal counter that nothing reads
        int step = sequenceSource + 85 - 1;
        // The % 128 keeps sequence within -127..127.
        sequence = (~step + ((step & ~0) << 1)) % 128;
        ViewAnimators.update(this.layout, valueAnimator);
        // XOR plus twice the AND equals the sum, so next is sequenceSource plus 7; for example 0
        // gives 7.
        int next = (sequenceSource ^ 7) - ~((sequenceSource & 7) << 1) - 1;
        sequence = next % 128;
    }
}
