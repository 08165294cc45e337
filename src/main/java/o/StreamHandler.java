/*
 * Declares a stream handler contract: reset, set a mode, attach a Compressor, handle input and
 * finish.
 */
package o;

import java.io.InputStream;

public interface StreamHandler {
    void reset();
    void setMode(int mode);
    void finish();
    StreamHandler attach(Compressor source);
    void handle(InputStream stream);
    boolean isEnabled();
}
