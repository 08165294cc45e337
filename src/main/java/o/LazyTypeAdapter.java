/*
 * Resolves a TypeInfo2 at most once and caches it in the volatile value, using double-checked
 * locking so concurrent callers share one result. With a factory set, the argument's reader builds
 * the value from the factory and stored type arguments; otherwise the argument itself is cached.
 */
package o;

import java.io.IOException;

public class LazyTypeAdapter {

    private TypeArguments typeArguments;
    public TypeAdapterFactory factory;
    public volatile TypeInfo2 value;
    public volatile boolean resolved;

    public final TypeInfo2 get(TypeInfo2 typeInfo2) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    try {
                        TypeInfo2 resolvedValue;
                        if (this.factory != null) {
                            resolvedValue = (TypeInfo2) typeInfo2.getReader().read(this.factory, this.typeArguments);
                        } else {
                            resolvedValue = typeInfo2;
                        }
                        this.value = resolvedValue;
                    } catch (IOException e) {
                        // a failed read leaves the value unset
                    }
                }
            }
        }
        // Null here means the read threw, and the next call retries the resolution.
        return this.value;
    }

}
