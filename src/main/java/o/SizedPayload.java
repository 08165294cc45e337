/*
 * Decodable that reads an int size and then a byte array, in that order, overwriting both fields.
 */
package o;

import java.io.IOException;

public class SizedPayload implements Decodable {
    public int size;
    public byte[] data;

    @Override
    public void readFrom(DataDecoder reader) throws IOException {
        size = reader.readInt();
        data = (byte[]) reader.readValue(byte[].class);
    }
}
