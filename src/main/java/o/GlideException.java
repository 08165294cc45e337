/*
 * Contract for a map-like helper with key lookup, insertion, comparison at an index, node access
 * and conversion to a Map.
 */
package o;

import java.util.Map;

public interface GlideException {
    boolean containsKey(Object hashMap);
    int compareAt(int i, Object o, Object o2);
    Object put(Object o, Object o2);
    Map<?, ?> toMap(Object o);
    HttpException.Node<?, ?> getNode(Object o);
    Object getValue(Object o);
    Map<?, ?> getEntries(Object data);
    Object getValue();

}
