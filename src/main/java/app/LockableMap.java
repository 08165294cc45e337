/*
 * A LinkedHashMap, so entries keep insertion order, whose clear, put, putAll and remove throw
 * UnsupportedOperationException once the mutable flag is false, as it is for the shared instance
 * returned by empty(). Puts pass every key and value to Checks.validate before storing them.
 * equals and hashCode compare byte[] values by content rather than by identity, so two maps
 * holding equal arrays compare equal.
 */
package app;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LockableMap<K, V> extends LinkedHashMap<K, V> {
	// Shared empty instance that rejects changes.
	private static final LockableMap EMPTY;
	/**
	 * Package-private, and in this class set false only for EMPTY. Any map built by the
	 * constructors starts out writable.
	 */
	boolean mutable = true;

	static {
		EMPTY = new LockableMap();
		EMPTY.mutable = false;
	}

	LockableMap() {
	}
	LockableMap(Map<K, V> map) {
		super(map);
	}

	public static <K, V> LockableMap<K, V> empty() {
		return EMPTY;
	}

	@Override
	public final Set<Map.Entry<K, V>> entrySet() {
		// An empty map hands out the immutable empty set instead of its own live entry view.
		return isEmpty() ? Collections.emptySet() : super.entrySet();
	}

	@Override
	public final void clear() {
		if (this.mutable) {
			super.clear();
		} else {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public final V put(K key, V val) {
		if (this.mutable) {
			Checks.validate(key);
			Checks.validate(val);
			return super.put(key, val);
		} else {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public final void putAll(Map<? extends K, ? extends V> map) {
		if (this.mutable) {
			// Every entry is passed to Checks.validate before super.putAll inserts any of them.
			for (K t : map.keySet()) {
				Checks.validate(t);
				Checks.validate(map.get(t));
			}
			super.putAll(map);
		} else {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public final V remove(Object obj) {
		if (this.mutable) {
			return super.remove(obj);
		}
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof Map) {
			Map map = (Map) obj;
			boolean result;
			// Equal only to a Map of the same size in which every key of this map is present with
			// a matching value. Byte arrays match by Arrays.equals, and other values by the equals
			// method of this map's value.
			if (this == map) {
				result = true;
			} else if (size() == map.size()) {
				result = true;
				for (Map.Entry entry : entrySet()) {
					if (map.containsKey(entry.getKey())) {
						Object feed = entry.getValue();
						Object other = map.get(entry.getKey());
						if (feed instanceof byte[] && other instanceof byte[]) {
							result = Arrays.equals((byte[]) feed, (byte[]) other);
						} else {
							result = feed.equals(other);
						}
						if (!result) {
							break;
						}
					} else {
						result = false;
						break;
					}
				}
			} else {
				result = false;
			}
			if (result) {
				return true;
			}
		}
		return false;
	}

	private static int hashOf(Object obj) {
		if (obj instanceof byte[]) {
			return Checks.hashBytes((byte[]) obj);
		}
		// A key or value of type Checks.Unhashable makes hashCode throw rather than return a
		// value.
		if (obj instanceof Checks.Unhashable) {
			throw new UnsupportedOperationException();
		}
		return obj.hashCode();
	}

	@Override
	public final int hashCode() {
		// Sums key hash XOR value hash over all entries, so entry order does not matter. Entries
		// hashing to (3, 5) and (1, 1) give 6 + 0 = 6, and an empty map gives 0.
		int hashCode = 0;
		Iterator it = entrySet().iterator();
		while (true) {
			int previous = hashCode;
			if (!it.hasNext()) {
				return previous;
			}
			Map.Entry entry = (Map.Entry) it.next();
			hashCode = (hashOf(entry.getKey()) ^ hashOf(entry.getValue())) + previous;
		}
	}
}
