/*
 * Holds the key and value field types of a map entry together with a key and a value, and encodes
 * or sizes an entry as a two-field message. writeTo and computeSize both go through PendingResults
 * and use field number 1 for the key and 2 for the value. They must stay in step for a written
 * entry to match its computed size.
 */
package o;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public class Scope<K, V> {
    final Metadata<K, V> metadata;

    static final class Metadata<K, V> {
        public final GoogleApiManager.FieldType keyType;
        public final K key;
        public final V value;
        public final GoogleApiManager.FieldType valueType;

        public Metadata(GoogleApiManager.FieldType keyType, K key, GoogleApiManager.FieldType valueType, V value) {
            this.keyType = keyType;
            this.key = key;
            this.valueType = valueType;
            this.value = value;
        }
    }

    private Scope(GoogleApiManager.FieldType keyFieldType, K k, GoogleApiManager.FieldType valueFieldType, V v) {
        this.metadata = new Metadata<>(keyFieldType, k, valueFieldType, v);
    }

    public static <K, V> Scope<K, V> newInstance(GoogleApiManager.FieldType keyType, K k, GoogleApiManager.FieldType valueType, V v) {
        return new Scope<>(keyType, k, valueType, v);
    }

    /**
     * Only the field types are taken from metadata; the key and value written are the arguments
     * passed in, not the ones stored in metadata.
     */
    static <K, V> void writeTo(CodedOutputStream codedOutputStream, Metadata<K, V> metadata, K k, V v) throws IOException {
        PendingResults.writeField(codedOutputStream, metadata.keyType, 1, k);
        PendingResults.writeField(codedOutputStream, metadata.valueType, 2, v);
    }

    static <K, V> int computeSize(Metadata<K, V> metadata, K k, V v) {
        return PendingResults.computeFieldSize(metadata.keyType, 1, k) + PendingResults.computeFieldSize(metadata.valueType, 2, v);
    }
}
