/*
 * Holds the state of one load request, set by callers through package-private fields, and lazily
 * derives from it the entries the registry's factories build for the model and the distinct
 * resource types those entries can produce. getTypes builds on getEntries; both cache their result
 * behind a flag, so loadContext, model, width, height and options must be set before the first
 * call, and later changes are not seen until reset clears the caches.
 */
package o;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TypeRegistry<Transcode>
{
    private boolean entriesBuilt;
    private final List<EntryFactory.Entry<?>> entries;
    CacheStrategy cacheStrategy;
    FirstlightAnalytics.Provider provider;
    LoadContext loadContext;
    int height;
    private boolean typesBuilt;
    private final List<ResourceType> types;
    boolean allowNoTransform;
    LoadPriority priority;
    Options options;
    Map<Class<?>, Transformation<?>> transformations;
    Object model;
    int width;
    Class<?> resourceClass;
    boolean transformationRequired;
    ResourceType resourceType;
    Class<Transcode> transcodeClass;
    
    TypeRegistry() {
        this.entries = new ArrayList<EntryFactory.Entry<?>>();
        this.types = new ArrayList<ResourceType>();
    }
    
    /**
     * Clears request state and both caches so the instance can be reused; width, height, provider,
     * allowNoTransform and transformationRequired keep their values.
     */
    final void reset() {
        this.loadContext = null;
        this.model = null;
        this.resourceType = null;
        this.resourceClass = null;
        this.transcodeClass = null;
        this.options = null;
        this.priority = null;
        this.transformations = null;
        this.cacheStrategy = null;
        this.entries.clear();
        this.entriesBuilt = false;
        this.types.clear();
        this.typesBuilt = false;
    }
    
    final <Z> Transformation<Z> getTransformation(final Class<Z> clazz) {
        Transformation<Z> transformation = (Transformation<Z>)this.transformations.get(clazz);
        if (transformation == null) {
            // Fall back to the first transformation registered for a supertype
            for (final Map.Entry<Class<?>, Transformation<?>> entry : this.transformations.entrySet()) {
                // With several matching supertypes the pick depends on the map's iteration order;
                // for example a transformation stored for Drawable would serve a request for
                // BitmapDrawable.
                if (entry.getKey().isAssignableFrom(clazz)) {
                    transformation = (Transformation<Z>)entry.getValue();
                    break;
                }
            }
        }
        if (transformation == null) {
            // Throws only when no transformations exist at all and one is required; a non-empty
            // map without a match falls back even when required.
            if (this.transformations.isEmpty() && this.transformationRequired) {
                final StringBuilder sb = new StringBuilder("Missing transformation for ");
                sb.append(clazz);
                sb.append(". If you wish to ignore unknown resource types, use the optional transformation methods.");
                throw new IllegalArgumentException(sb.toString());
            }
            return FallbackTransformation.get();
        }
        return transformation;
    }
    
    final List<EntryFactory.Entry<?>> getEntries() {
        // The flag is set before building, so the list is built at most once until reset.
        if (!this.entriesBuilt) {
            this.entriesBuilt = true;
            this.entries.clear();
            final List factories = this.loadContext.registry.get().getEntryFactories(this.model);
            for (int size = factories.size(), j = 0; j < size; ++j) {
                final EntryFactory.Entry<?> entry = ((EntryFactory)factories.get(j)).buildEntry(this.model, this.width, this.height, this.options);
                // Factories that return null for this model are skipped.
                if (entry != null) {
                    this.entries.add(entry);
                }
            }
        }
        return this.entries;
    }
    
    final List<ResourceType> getTypes() {
        if (!this.typesBuilt) {
            this.typesBuilt = true;
            this.types.clear();
            final List<EntryFactory.Entry<?>> entries = this.getEntries();
            for (int size = entries.size(), i = 0; i < size; ++i) {
                final EntryFactory.Entry<?> entry = entries.get(i);
                // contains keeps the list free of duplicates while keeping first-seen order: an
                // entry of type A with alternates [B, A] adds A, then B only.
                if (!this.types.contains(entry.type)) {
                    this.types.add(entry.type);
                }
                for (int j = 0; j < entry.alternateTypes.size(); ++j) {
                    if (!this.types.contains(entry.alternateTypes.get(j))) {
                        ((List)this.types).add(entry.alternateTypes.get(j));
                    }
                }
            }
        }
        return this.types;
    }
    
    final boolean hasResourceType(final Class<?> clazz) {
        // True when the registry finds a path from the given class through resourceClass to
        // transcodeClass.
        return this.loadContext.registry.get().findPath(clazz, this.resourceClass, this.transcodeClass) != null;
    }
}
