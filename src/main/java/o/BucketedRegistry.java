/*
 * Groups decoder entries under named buckets and answers lookups by walking the buckets in
 * priority order. getOrAddEntries creates a bucket on first use, puts its name at the end of the
 * priority list and returns the bucket's list so callers can add entries to it.
 * setBucketPriorityList reorders the names. getDecoders and getResourceClasses each scan the
 * buckets in list order and keep the entries whose handles test passes, so results from earlier
 * buckets come first. All four methods lock on the instance.
 */
package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BucketedRegistry {
    /**
     * Bucket name to its entries; a bucket appears here only after getOrAddEntries has been called
     * with its name.
     */
    private final Map<String, List<Entry<?, ?>>> entriesByBucket = new HashMap();
    /**
     * Order in which buckets are scanned; it can hold names that have no entry in the map.
     */
    private final List<String> bucketPriorityList = new ArrayList();

    public static final class Entry<T, R> {
        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final Decoder<T, R> decoder;

        public Entry(Class<T> cls, Class<R> cls2, Decoder<T, R> decoder) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.decoder = decoder;
        }

        /**
         * True when the requested data class is the entry's data class or a subtype of it, and the
         * entry's resource class is the requested class or a subtype of it; an entry for
         * (InputStream, Bitmap) handles (FileInputStream, Object) but not (Object, Bitmap).
         */
        public final boolean handles(Class<?> cls, Class<?> cls2) {
            return this.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(this.resourceClass);
        }
    }

    public final <T, R> List<Decoder<T, R>> getDecoders(Class<T> cls, Class<R> cls2) {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            Iterator<String> it2 = this.bucketPriorityList.iterator();
            while (it2.hasNext()) {
                List list = this.entriesByBucket.get(it2.next());
                // Names added only through setBucketPriorityList have no list yet and are skipped.
                if (list != null) {
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        Entry entry = (Entry) it3.next();
                        if (entry.handles(cls, cls2)) {
                            arrayList.add(entry.decoder);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    public final <T, R> List<Class<R>> getResourceClasses(Class<T> cls, Class<R> cls2) {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            Iterator<String> it2 = this.bucketPriorityList.iterator();
            while (it2.hasNext()) {
                List list = this.entriesByBucket.get(it2.next());
                if (list != null) {
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        Entry entry = (Entry) it3.next();
                        // A resource class reached through several entries is listed once, at the
                        // position where it was first found.
                        if (entry.handles(cls, cls2) && !arrayList.contains(entry.resourceClass)) {
                            arrayList.add(entry.resourceClass);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    // Puts the given buckets first and keeps the remaining known buckets after them
    public final void setBucketPriorityList(List<String> list) {
        synchronized (this) {
            List list2 = new ArrayList(this.bucketPriorityList);
            this.bucketPriorityList.clear();
            // With current order [a, b, c] and given [c, x], the result is [c, x, a, b].
            for (String str : list) {
                this.bucketPriorityList.add(str);
            }
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                if (!list.contains(str2)) {
                    this.bucketPriorityList.add(str2);
                }
            }
        }
    }

    public List<Entry<?, ?>> getOrAddEntries(String str) {
        List<Entry<?, ?>> list;
        synchronized (this) {
            // A new bucket gets the lowest priority until setBucketPriorityList moves it.
            if (!this.bucketPriorityList.contains(str)) {
                this.bucketPriorityList.add(str);
            }
            list = this.entriesByBucket.get(str);
            if (list == null) {
                list = new ArrayList();
                this.entriesByBucket.put(str, list);
            }
        }
        // The returned list is the one stored in the map, so entries added to it show up in later
        // lookups.
        return list;
    }
}
