/*
 * Adapts a Glide Downsampler to ResourceDecoder for ByteBuffer sources: decode and handles each
 * cast the untyped source to ByteBuffer and delegate.
 */
package o;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder {
  private final Downsampler downsampler;

  public ByteBufferBitmapDecoder(Downsampler downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public final Resource decode(Object source, int width, int height, Options options)
      throws IOException {
    Downsampler sampler = this.downsampler;
    // A source that is not a ByteBuffer throws ClassCastException here; width, height and options
    // reach the downsampler unchanged.
    return sampler.decode((ByteBuffer) source, width, height, options);
  }

  @Override
  public final boolean handles(Object source, Options options) throws IOException {
    Downsampler sampler = this.downsampler;
    // Options are not consulted; only the buffer decides.
    return sampler.handles((ByteBuffer) source);
  }
}
