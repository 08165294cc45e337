/*
 * Declares a resolver from ResolverInput to T. Its companion wraps DefaultMap.INSTANCE in a
 * MapResolver once, in the static initializer, and provide returns that same shared instance on
 * every call.
 */
package app;

import java.util.Map;

public interface ValueResolver<T> {
    Companion INSTANCE_HOLDER = Companion.INSTANCE;

    T resolve(ResolverInput input);

    final class Companion {
        static final Companion INSTANCE = new Companion();
        private static final ValueResolver value;

        static {
            Map map = (Map) DefaultMap.INSTANCE;
            value = (ValueResolver) new MapResolver<>(map);
        }

        private Companion() {
        }

        public static ValueResolver provide() {
            return value;
        }
    }
}
