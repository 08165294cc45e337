/*
 * Wraps a JsonConverter so that JSON null never reaches it. fromJson peeks for a null token and
 * consumes it itself, and toJson writes null for a null value; every other case goes to the
 * delegate.
 */
package o;

import java.io.IOException;

public final class NullSafeAdapter<T> extends JsonConverter<T> {
    private final JsonConverter<T> delegate;

    public NullSafeAdapter(JsonConverter<T> delegate) {
        this.delegate = delegate;
    }

    @Override // common.JsonConverter
    public final T fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.readNull();
        }
        return this.delegate.fromJson(reader);
    }

    @Override // common.JsonConverter
    public final void toJson(JsonWriter jsonWriter, T value) throws IOException {
        if (value == null) {
            jsonWriter.writeNull();
        } else {
            this.delegate.toJson(jsonWriter, value);
        }
    }

    @Override
    public final String toString() {
        return this.delegate + ".nullSafe()";
    }
}
