/*
 * Immutable map of typed key-value attributes, built through a Builder that starts from the empty
 * instance and layers sets and removals on top of a base. Key does not override equals, so lookups
 * match by key identity.
 */
package o;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public final class Attributes {

  public static final class Key<T> {
    private final String name;

    public Key(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  public static final Attributes EMPTY = new Attributes(Collections.<Key<?>, Object>emptyMap());

  public final Map<Key<?>, Object> data;

  private Attributes(Map<Key<?>, Object> data) {
    this.data = data;
  }

  public static Builder newBuilder() {
    return new Builder(EMPTY);
  }

  public static final class Builder {
    private Map<Key<?>, Object> pending;
    private Attributes base;

    private Builder(Attributes base) {
      this.base = base;
    }

    public <T> Builder set(Key<T> key, T value) {
      if (pending == null) {
        // Allocated lazily, so a builder with no set calls returns its base instance unchanged
        // from build.
        pending = new IdentityHashMap<>(1);
      }
      pending.put(key, value);
      return this;
    }

    public <T> Builder remove(Key<T> key) {
      if (base.data.containsKey(key)) {
        // The base map is copied rather than edited, because it belongs to an Attributes that may
        // already have been returned to a caller.
        Map<Key<?>, Object> newMap = new IdentityHashMap<>(base.data);
        newMap.remove(key);
        base = new Attributes(newMap);
      }
      if (pending != null) {
        pending.remove(key);
      }
      return this;
    }

    // Pending entries take precedence over the base entries.
    public Attributes build() {
      if (pending != null) {
        for (Map.Entry<Key<?>, Object> entry : base.data.entrySet()) {
          if (!pending.containsKey(entry.getKey())) {
            pending.put(entry.getKey(), entry.getValue());
          }
        }
        base = new Attributes(pending);
        // Clearing pending hands the map over to the new Attributes; a later set then starts a
        // fresh map instead of altering what build already returned.
        pending = null;
      }
      return base;
    }
  }

  @Override
  public String toString() {
    return data.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    Attributes that = (Attributes) obj;
    if (this.data.size() != that.data.size()) {
      return false;
    }
    for (Map.Entry<Key<?>, Object> e : data.entrySet()) {
      if (!that.data.containsKey(e.getKey())) {
        return false;
      }
      Object value = e.getValue();
      Object otherValue = that.data.get(e.getKey());
      if (!(value == otherValue || (value != null && value.equals(otherValue)))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Summing per-entry hashes makes the result independent of iteration order, which matches
    // equals ignoring order; a null value hashes as 0 within its pair.
    int hashCode = 0;
    for (Map.Entry<Key<?>, Object> entry : data.entrySet()) {
      hashCode += Arrays.hashCode(new Object[]{entry.getKey(), entry.getValue()});
    }
    return hashCode;
  }
}
