package o;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamSource implements Closeable {

  /**
   * Opens a stream over the whole source.
   */
  public final InputStream open() throws IOException {
    synchronized(this) {
      return openRange(0, size());
    }
  }

  public abstract long size();

  /**
   * Opens a stream of the given size starting at the given position.
   */
  protected abstract InputStream openRange(long startPosition, long size)
      throws IOException;

}
