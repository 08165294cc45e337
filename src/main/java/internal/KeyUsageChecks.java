/*
 * Holds a fixed set of allowed key usage values and a default value, both built once in the static
 * initializer. It also checks whether a container holds a marker entry.
 */
package internal;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class KeyUsageChecks {
    public static final KeyUsageChecks INSTANCE = new KeyUsageChecks();
    private static final Set<KeyUsageValue> allowedValues;
    private static final KeyUsageValue defaultValue;

    private KeyUsageChecks() {
    }

    public static Set<KeyUsageValue> getAllowedValues() {
        return allowedValues;
    }

    public static KeyUsageValue getDefaultValue() {
        return defaultValue;
    }

    // Visits the container's entries and reports whether any of them equals the marker value.
    public static boolean isAllowed(KeyUsageContainer container) {
        NullChecks.checkNotNull(container, "");
        // The holder lets the anonymous visitor record a result, because captured locals must be
        // effectively final.
        Holders.BooleanHolder result = new Holders.BooleanHolder();
        container.accept(new KeyUsageContainer.Visitor() {
            @Override
            public final KeyUsageContainer.EntryVisitor visitEntry(KeyUsageValue keyUsageValue, ElementSource source) {
                NullChecks.checkNotNull(keyUsageValue, "");
                NullChecks.checkNotNull(source, "");
                KeyUsageMarkers markers = KeyUsageMarkers.INSTANCE;
                // Once set, the flag is never reset, so entries that come after a match and do not
                // equal the marker leave it true.
                if (NullChecks.areEqual(keyUsageValue, KeyUsageMarkers.marker())) {
                    result.value = true;
                }
                // No entry visitor is returned for any entry.
                return null;
            }

            @Override
            public final void visitEnd() {
            }
        });
        // False when the container reports no entries or none equals the marker.
        return result.value;
    }

    static {
        KeyUsageType[] keyUsageTypeArr = {KeyUsageTypes.digitalSignature, KeyUsageTypes.nonRepudiation, KeyUsageTypes.keyEncipherment, KeyUsageTypes.dataEncipherment, KeyUsageTypes.keyAgreement, KeyUsageTypes.keyCertSign};
        Iterable iterable = CollectionHelper.listOf(keyUsageTypeArr);
        // LinkedHashSet keeps the listing order and merges any duplicate values, so the set has at
        // most six entries.
        Collection linkedHashSet = new LinkedHashSet();
        for (Object obj : iterable) {
            KeyUsageType it = (KeyUsageType) obj;
            linkedHashSet.add(KeyUsageValue.of(it));
        }
        allowedValues = (Set) linkedHashSet;
        KeyUsageValue it2 = KeyUsageValue.of(KeyUsageTypes.defaultType);
        NullChecks.checkResultNotNull(it2, "");
        defaultValue = it2;
    }
}
