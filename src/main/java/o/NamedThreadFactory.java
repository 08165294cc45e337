/*
 * Builds, once during class initialization, an insertion-ordered set of KeyUsageValue: every entry
 * of KeyUsageSpec.ALL is mapped through KeyUsageMapper, the mapped list is passed through
 * CollectionUtils.filterByKey with three paths in turn, and each element of the final result is
 * wrapped with KeyUsageValue.of. Both getters return that one set.
 */
package o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class NamedThreadFactory
{
    public static final NamedThreadFactory INSTANCE;
    private static final Set<KeyUsageValue> values;
    
    static {
        INSTANCE = new NamedThreadFactory();
        final Iterable<KeyUsageSpec> specs = (Iterable)KeyUsageSpec.ALL;
        ArrayUtils.createSpecializedTypeReference(specs, "");
        final int size;
        // The size is only an initial capacity for the list; an iterable that is not a Collection
        // starts at 10.
        if (specs instanceof Collection) {
            size = ((Collection)specs).size();
        }
        else {
            size = 10;
        }
        final Collection mapped = new ArrayList<>(size);
        for (final KeyUsageSpec keyUsageSpec : specs) {
            mapped.add(KeyUsageMapper.map(keyUsageSpec));
        }
        final Collection mappedList = (List)mapped;
        final KeyUsageType primaryPath = KeyUsageMapper.TYPES.primary.toPath();
        ArrayUtils.TypeReference(primaryPath, "");
        final Collection withPrimary = (Collection)CollectionUtils.filterByKey(mappedList, primaryPath);
        final KeyUsageType secondaryPath = KeyUsageMapper.TYPES.secondary.toPath();
        ArrayUtils.TypeReference(secondaryPath, "");
        final Collection withSecondary = (Collection)CollectionUtils.filterByKey(withPrimary, secondaryPath);
        final KeyUsageType tertiaryPath = KeyUsageMapper.TYPES.tertiary.toPath();
        ArrayUtils.TypeReference(tertiaryPath, "");
        final Iterable allPaths = (Iterable)CollectionUtils.filterByKey(withSecondary, tertiaryPath);
        // A LinkedHashSet drops duplicate values while keeping the order in which they were first
        // produced.
        final Collection<KeyUsageValue> set = new LinkedHashSet<KeyUsageValue>();
        for (final KeyUsageType path : (Iterable<KeyUsageType>)allPaths) {
            set.add(KeyUsageValue.of(path));
        }
        values = (Set)set;
    }
    
    private NamedThreadFactory() {
    }
    
    /**
     * Both getters hand out the same set instance without copying, so a change made through one is
     * visible through the other.
     */
    public static Set<KeyUsageValue> getValues() {
        return NamedThreadFactory.values;
    }
    
    public static Set<KeyUsageValue> getAll() {
        return NamedThreadFactory.values;
    }
}
