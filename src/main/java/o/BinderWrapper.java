package o;

final class BinderWrapper implements BufferAllocator {
   // The requested size is clamped to the range 4096..1048576.
   @Override
   public final AllocatedBuffer allocate(int requestedSize) {
      int size = Math.min(1048576, Math.max(4096, requestedSize));
      return new BaseGmsClient$BaseOnConnectionFailedListener(new Buffer2(), size);
   }
}
