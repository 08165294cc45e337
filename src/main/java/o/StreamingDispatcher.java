/*
 * Adapts a FrameReader.Listener so that progress, close and error callbacks run on a supplied
 * executor instead of the caller's thread. Streams offered through onStreamsAvailable are drained
 * into a local queue and are not forwarded. Each of the three forwarded callbacks submits exactly
 * one task, so the order in which the listener sees them depends on how the executor orders tasks.
 */
package o;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

// Forwards listener callbacks onto the transport executor and queues produced streams.
final class StreamingDispatcher implements FrameReader.Listener {
    final FrameReader.Listener listener;
    /**
     * Only onStreamsAvailable adds to this queue. ArrayDeque has no internal locking, so any
     * cross-thread access has to be coordinated outside this class.
     */
    final Queue<InputStream> pendingStreams = new ArrayDeque<>();
    private final TaskExecutor transportExecutor;

    public interface TaskExecutor {
        void execute(Runnable runnable);
    }

    public StreamingDispatcher(FrameReader.Listener listener, TaskExecutor taskExecutor) {
        // Both constructor arguments are checked for null here, so neither field can be null
        // later.
        this.listener = Preconditions2.checkNotNull(listener, "listener");
        this.transportExecutor = Preconditions2.checkNotNull(taskExecutor, "transportExecutor");
    }

    @Override
    public final void onProgress(final int count) {
        // count is captured as a final local so the runnable can read it later on the executor's
        // thread.
        this.transportExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                StreamingDispatcher.this.listener.onProgress(count);
            }
        });
    }

    @Override
    public final void onStreamsAvailable(InboundStream.StreamProducer producer) {
        // Pulls from the producer until it returns null, so one call takes every stream the
        // producer has ready.
        while (true) {
            InputStream stream = producer.next();
            if (stream != null) {
                this.pendingStreams.add(stream);
            } else {
                return;
            }
        }
    }

    @Override
    public final void onClosed(final boolean flag) {
        this.transportExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                StreamingDispatcher.this.listener.onClosed(flag);
            }
        });
    }

    @Override
    public final void onError(final Throwable error) {
        this.transportExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                StreamingDispatcher.this.listener.onError(error);
            }
        });
    }
}
