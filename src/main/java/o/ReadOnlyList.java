/*
 * Marker interface that extends raw List and declares no methods of its own.
 */
package o;

import java.util.List;

public interface ReadOnlyList extends List {
}
