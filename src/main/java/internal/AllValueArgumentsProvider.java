/*
 * Supplies a one-entry map that pairs the annotation's message argument name with the text value
 * "Deprecated in Java". The shared INSTANCE is the factory whose get() builds that map on request.
 */
package internal;

import java.util.Collections;
import java.util.Map;

final class AllValueArgumentsProvider extends LambdaBase implements ValueFactory {
    public static final AllValueArgumentsProvider INSTANCE = new AllValueArgumentsProvider();

    @Override
    public final Object get() {
        AnnotationArgumentNames names = AnnotationArgumentNames.INSTANCE;
        MemberName name = AnnotationArgumentNames.message();
        TextValue value = new TextValue("Deprecated in Java");
        ValuePair pair = new ValuePair<>(name, value);
        NullChecks.checkNotNull(pair, "");
        // Collections.singletonMap gives an immutable map with exactly this one key.
        Map singletonMap = Collections.singletonMap(pair.first, pair.second);
        NullChecks.checkResultNotNull(singletonMap, "");
        return singletonMap;
    }

    AllValueArgumentsProvider() {
        super(0);
    }
}
