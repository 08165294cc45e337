/*
 * Exposes a value that is resolved from a rewinder through getValue. hashCode, equals and toString
 * are forwarded to that resolved value rather than to this object. The nested entry and iterator
 * wrap map entries whose values are Glide. This way iteration yields the resolved values, and
 * setValue swaps in a new one.
 */
package o;

import java.util.Iterator;
import java.util.Map;

public final class Glide extends Registry$MissingComponentException {
    ParcelFileDescriptorRewinder$InternalRewinder rewinder;

    @Override
    public final int hashCode() {
        // The resolved value defines the hash, so two instances that resolve to equal values hash
        // the same.
        return getValue(this.rewinder).hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return getValue(this.rewinder).equals(obj);
    }

    @Override
    public final String toString() {
        return getValue(this.rewinder).toString();
    }

    static final class GlideEntry<K> implements Map.Entry<K, Object> {
        Map.Entry<K, Glide> entry;

        /**
         * Only forwards to the private constructor; the byte argument is ignored.
         */
        GlideEntry(Map.Entry entry, byte b) {
            this(entry);
        }

        private GlideEntry(Map.Entry<K, Glide> entry2) {
            this.entry = entry2;
        }

        @Override // java.util.Map.Entry
        public final K getKey() {
            return this.entry.getKey();
        }

        @Override // java.util.Map.Entry
        public final Object getValue() {
            // A null Glide value maps to null; otherwise the value is resolved through the Glide
            // instance's rewinder.
            Glide mirror = this.entry.getValue();
            if (mirror != null) {
                return mirror.getValue(mirror.rewinder);
            }
            return null;
        }

        @Override // java.util.Map.Entry
        public final Object setValue(Object obj) {
            if (obj instanceof ParcelFileDescriptorRewinder$InternalRewinder) {
                Glide mirror = this.entry.getValue();
                ParcelFileDescriptorRewinder$InternalRewinder liteValue = (ParcelFileDescriptorRewinder$InternalRewinder) obj;
                // Clears pendingSource and cachedCopy before storing the new value, so neither can
                // be used in place of it; the replaced value is returned.
                ParcelFileDescriptorRewinder$InternalRewinder originalValue = mirror.value;
                mirror.pendingSource = null;
                mirror.cachedCopy = null;
                mirror.value = liteValue;
                return originalValue;
            }
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }

    static final class GlideIterator<K> implements Iterator {
        private Iterator<Map.Entry<K, Object>> delegate;

        public GlideIterator(Iterator<Map.Entry<K, Object>> it) {
            this.delegate = it;
        }

        @Override
        public final boolean hasNext() {
            return this.delegate.hasNext();
        }

        @Override
        public final void remove() {
            this.delegate.remove();
        }

        @Override
        public final Object next() {
            Map.Entry entry = this.delegate.next();
            // Only entries holding a Glide are wrapped; all others are returned as they are.
            if (entry.getValue() instanceof Glide) {
                return new GlideEntry<>(entry, (byte) 0);
            }
            return entry;
        }
    }
}
