/*
 * Extends LinkedHashMap with a public mutable flag; once the flag is false, clear, put, putAll and
 * remove throw UnsupportedOperationException. put and putAll pass every key and value through
 * ValueSupport.checkNotNull before storing. equals and hashCode handle byte[] values by content
 * rather than by array identity. A single frozen EMPTY instance is returned by every empty() call.
 */
package o;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {
    private static final ImmutableLinkedMap EMPTY;

    public boolean mutable = true;

    static {
        // Built once and frozen, so every caller of empty() shares this instance, and its mutators
        // throw.
        EMPTY = new ImmutableLinkedMap();
        EMPTY.mutable = false;
    }

    public ImmutableLinkedMap() {
    }

    public ImmutableLinkedMap(Map<K, V> map) {
        super(map);
    }

    public static <K, V> ImmutableLinkedMap<K, V> empty() {
        return EMPTY;
    }

    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map returns the shared empty set rather than a live view of this map.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    public final void clear() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        super.clear();
    }

    @Override
    public final V put(K key, V value) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        ValueSupport.checkNotNull(key);
        ValueSupport.checkNotNull(value);
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        // Every entry is checked before super.putAll copies any of them, so if a check throws, the
        // map is left unchanged.
        for (K key : map.keySet()) {
            ValueSupport.checkNotNull(key);
            ValueSupport.checkNotNull(map.get(key));
        }
        super.putAll(map);
    }

    @Override
    public final V remove(Object object) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        return super.remove(object);
    }

    public final boolean equals(Object object) {
        // Non-Map arguments and maps of a different size give false; entries are matched by key,
        // so insertion order is ignored.
        boolean map = object instanceof Map;
        if (map) {
            Map other = (Map) object;
            boolean temp = true;
            if (this == other) {
                return true;
            }
            if (this.size() == other.size()) {
                Iterator it = this.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<K, V> entry = (Map.Entry<K, V>) it.next();
                    if (other.containsKey(entry.getKey())) {
                        V value = entry.getValue();
                        Object object1 = other.get(entry.getKey());
                        // Two byte arrays match when their contents match, e.g. {1, 2} against a
                        // separate {1, 2} array, where Object.equals would compare references.
                        if ((value instanceof byte[]) && (object1 instanceof byte[])) {
                            boolean equal = Arrays.equals((byte[]) value, (byte[]) object1);
                            if (!equal) {
                                return false;
                            }
                        } else {
                            if (!value.equals(object1)) {
                                return false;
                            }
                        }
                    } else {
                        // A key missing from other ends the loop and makes the result false.
                        temp = false;
                        break;
                    }
                }
                return temp;
            }
        }
        return false;
    }

    private static int hashOf(Object object) {
        if (object instanceof byte[]) {
            return ValueSupport.hashBytes((byte[]) object);
        } else {
            // Keys or values of type ValueSupport.SpecialValue make hashCode throw
            // UnsupportedOperationException.
            boolean isSpecialValue = object instanceof ValueSupport.SpecialValue;
            if (isSpecialValue) {
                throw new UnsupportedOperationException();
            } else {
                return object.hashCode();
            }
        }
    }

    public final int hashCode() {
        int hashcode = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            // Each entry adds its key hash XOR its value hash; the sum does not depend on order,
            // so maps with the same entries in a different insertion order hash alike.
            hashcode += hashOf(entry.getKey())
                    ^ hashOf(entry.getValue());
        }
        return hashcode;
    }
}
