/*
 * Stream implementation that accepts every call and does nothing, reports itself as never ready
 * and has empty attributes. A shared INSTANCE is provided, and the only call with a visible effect
 * is appendDiagnostics, which adds a noop entry.
 */
package o;

import java.io.InputStream;

public class NoopStream implements DataStream {
   public static final NoopStream INSTANCE = new NoopStream();

   @Override
   public final void flush() {
   }

   @Override
   public final void setMaxOutboundMessageSize(int size) {
   }

   @Override
   public final void halfClose() {
   }

   @Override
   public final void optimizeForDirectExecutor() {
   }

   @Override
   public final void setDecoderRegistry(DecoderRegistry registry) {
   }

   @Override
   public final void request(int count) {
   }

   @Override
   public final void setAuthority(String authority) {
   }

   @Override
   public final StreamAttributes getAttributes() {
      return StreamAttributes.EMPTY;
   }

   @Override
   public final boolean isReady() {
      return false;
   }

   @Override
   public final void setDeadline(Deadline deadline) {
   }

   @Override
   public final void setMessageCompression(boolean enabled) {
   }

   /**
    * start and appendDiagnostics are not final, so subclasses can override them.
    */
   @Override
   public void start(StreamListener listener) {
   }

   @Override
   public final void writeMessage(InputStream message) {
   }

   @Override
   public final void setCompressor(Compressor compressor) {
   }

   @Override
   public final void cancel(OperationStatus status) {
   }

   @Override
   public final void setMaxInboundMessageSize(int size) {
   }

   @Override
   public void appendDiagnostics(DiagnosticsBuilder builder) {
      // Appends straight to the builder's entry list, one noop entry per call.
      builder.entries.add("noop");
   }
}
