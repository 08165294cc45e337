/*
 * Eight operations on untyped objects for implementations to supply; asMap and snapshot return
 * maps, and compare also takes an int.
 */
package o;

import java.util.Map;

interface UnsupportedApiCallException {
    Scope.createSpecializedTypeReference<?, ?> entryFor(Object obj);

    Object getValue();

    Map<?, ?> asMap(Object obj);

    Object convert(Object obj);

    int compare(int i, Object obj, Object obj2);

    Object merge(Object obj, Object obj2);

    Map<?, ?> snapshot(Object obj);

    boolean accepts(Object obj);
}
