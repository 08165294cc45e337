/*
 * Declares a Closeable with int getters and setters, byte-array, ByteBuffer and OutputStream
 * transfer methods, and containsTypeVariable(int), which returns another AccountAccessor.
 */
package o;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public interface AccountAccessor extends Closeable {
    int TypeReference();

    void TypeReference(int i);

    /**
     * Redeclaring close without a throws clause means implementations cannot throw IOException
     * from it and callers need not catch it.
     */
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    void containsTypeVariable(byte[] bytes, int i, int i2);

    boolean containsTypeVariable();

    void createSpecializedTypeReference();

    void createSpecializedTypeReference(ByteBuffer byteBuffer);

    void getArrayClass();

    void getArrayClass(OutputStream outputStream, int i) throws IOException;

    int getComponentType();

    AccountAccessor containsTypeVariable(int i);
}
