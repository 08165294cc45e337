/*
 * Field holding a lazily resolved message: hashCode, equals and toString each resolve it through
 * the inherited getValue and delegate to the result. The nested IteratorAdapter and EntryAdapter
 * hide LazyField values during map iteration. The iterator wraps each entry whose value is a
 * LazyField, so the entry's getValue returns the resolved message and its setValue replaces it.
 */
package o;

import java.util.Iterator;
import java.util.Map;

public final class LazyField extends LazyFieldLite {
    MessageLite lazyValue;
    @Override
    public final int hashCode() {
        return getValue(this.lazyValue).hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return getValue(this.lazyValue).equals(obj);
    }

    @Override
    public final String toString() {
        return getValue(this.lazyValue).toString();
    }

    static final class IteratorAdapter<K> implements Iterator {
        private Iterator<Map.Entry<K, Object>> iterator;

        public IteratorAdapter(Iterator<Map.Entry<K, Object>> it) {
            this.iterator = it;
        }

        @Override
        public final boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public final void remove() {
            this.iterator.remove();
        }

        @Override
        public final Object next() {
            Map.Entry<K, Object> next = this.iterator.next();
            // Entries with any other value type are returned as they are; only LazyField values
            // need resolving.
            return next.getValue() instanceof LazyField ? new EntryAdapter(next, (byte) 0) : next;
        }
    }

    static final class EntryAdapter<K> implements Map.Entry<K, Object> {
        Map.Entry<K, LazyField> entry;

        /**
         * Overload taking a raw Map.Entry and an ignored byte, used by IteratorAdapter; it
         * forwards to the private constructor.
         */
        EntryAdapter(Map.Entry entry, byte b) {
            this(entry);
        }

        private EntryAdapter(Map.Entry<K, LazyField> entry) {
            this.entry = entry;
        }

        @Override
        public final K getKey() {
            return this.entry.getKey();
        }

        @Override
        public final Object getValue() {
            LazyField value = this.entry.getValue();
            // A null LazyField in the map yields null instead of a NullPointerException.
            if (value == null) {
                return null;
            }
            return value.getValue(value.lazyValue);
        }

        @Override
        public final Object setValue(Object obj) {
            // Any value that is not a MessageLite, null included, is rejected before anything
            // changes.
            if (!(obj instanceof MessageLite)) {
                throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
            }
            LazyFieldLite value = this.entry.getValue();
            MessageLite newValue = (MessageLite) obj;
            MessageLite previous = value.value;
            // Both data fields are cleared before the new value is set, so afterwards the field
            // holds only newValue.
            value.pendingData = null;
            value.cachedData = null;
            value.value = newValue;
            // Returns the prior value field directly, without resolving it through getValue as
            // this adapter's getValue does.
            return previous;
        }
    }
}
