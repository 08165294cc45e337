/*
 * Buffers writes in memory and hands them to a delegate sink on an executor, so callers of write
 * and flush do not wait on the underlying sink. write and flush add to or drain one shared buffer
 * under lock. The writeScheduled and flushScheduled flags stop a second task of the same kind from
 * being queued while one is pending. Each queued WriteOperation checks that delegate is set and
 * sends any failure to exceptionHandler instead of to the caller. close marks the sink closed and
 * queues run, which closes the buffer, the delegate and the socket.
 */
package o;

import java.io.IOException;
import java.net.Socket;

final class AsyncSink implements DataSink, Runnable {
    /**
     * Set after construction; a task that runs while it is null reports an IOException through
     * exceptionHandler instead of writing.
     */
    DataSink delegate;
    Socket socket;
    /**
     * Guards buffer and both scheduling flags, which are read and changed both by callers and by
     * tasks on the executor.
     */
    final Object lock = new Object();
    final Buffer2 buffer = new Buffer2();
    boolean writeScheduled = false;
    boolean flushScheduled = false;
    /**
     * Once true, write and flush throw IOException("closed"), and later close calls do nothing.
     */
    private boolean closed = false;
    private final ApiExceptionUtil executor;
    final Connection.ExceptionHandler exceptionHandler;

    abstract class WriteOperation implements Runnable {
        private AsyncSink outer = AsyncSink.this;

        private WriteOperation() {
        }

        WriteOperation(byte b) {
            this();
        }

        /**
         * Turns a missing delegate, or any exception from doWrite, into a call to
         * exceptionHandler, so nothing escapes into the executor.
         */
        @Override
        public final void run() {
            try {
                if (this.outer.delegate != null) {
                    doWrite();
                    return;
                }
                throw new IOException("Unable to perform write due to unavailable sink.");
            } catch (Exception e) {
                this.outer.exceptionHandler.onException(e);
            }
        }

        public abstract void doWrite() throws IOException;
    }

    AsyncSink(ApiExceptionUtil apiExceptionUtil, Connection.ExceptionHandler handler) {
        this.executor = Preconditions2.requireNonNull(apiExceptionUtil, "executor");
        this.exceptionHandler = Preconditions2.requireNonNull(handler, "exceptionHandler");
    }

    @Override
    public final void write(Buffer2 buffer2, long j) throws IOException {
        Preconditions2.requireNonNull(buffer2, "source");
        if (!this.closed) {
            TaskTrace.begin();
            try {
                synchronized (this.lock) {
                    this.buffer.write(buffer2, j);
                    // No task is queued while a write or flush is already pending, because that
                    // task will drain this data. Nothing is queued either when writableSize() is
                    // zero or less, so the bytes stay buffered for a later call. The early return
                    // still runs the outer finally, which ends the trace.
                    if (this.writeScheduled || this.flushScheduled || this.buffer.writableSize() <= 0) {
                        return;
                    }
                    this.writeScheduled = true;
                }
                final AsyncSink asyncSink = AsyncSink.this;
                this.executor.execute(asyncSink.new WriteOperation((byte) 0) {
                    private TraceLink timeout = TaskTrace.newLink();

                    @Override
                    public final void doWrite() throws IOException {
                        TaskTrace.begin();
                        TaskTrace.link();
                        Buffer2 buffer2 = new Buffer2();
                        try {
                            synchronized (asyncSink.lock) {
                                // Takes only writableSize() bytes and clears the flag while
                                // holding the lock, so a write arriving after this point queues a
                                // new task. The delegate write happens outside the lock, so
                                // callers are not blocked while it runs.
                                buffer2.write(asyncSink.buffer, asyncSink.buffer.writableSize());
                                asyncSink.writeScheduled = false;
                            }
                            asyncSink.delegate.write(buffer2, buffer2.size);
                        } finally {
                            TaskTrace.end();
                        }
                    }
                });
            } finally {
                TaskTrace.end();
            }
        } else {
            throw new IOException("closed");
        }
    }

    @Override
    public final void flush() throws IOException {
        if (!this.closed) {
            TaskTrace.begin();
            try {
                synchronized (this.lock) {
                    if (this.flushScheduled) {
                        return;
                    }
                    this.flushScheduled = true;
                }
                final AsyncSink asyncSink = AsyncSink.this;
                this.executor.execute(asyncSink.new WriteOperation((byte) 0) {
                    private TraceLink timeout = TaskTrace.newLink();

                    @Override
                    public final void doWrite() throws IOException {
                        TaskTrace.begin();
                        TaskTrace.link();
                        Buffer2 buffer2 = new Buffer2();
                        try {
                            synchronized (asyncSink.lock) {
                                // Unlike the write task, this drains the whole buffer (size) and
                                // then flushes the delegate, so everything written before flush is
                                // passed on.
                                buffer2.write(asyncSink.buffer, asyncSink.buffer.size);
                                asyncSink.flushScheduled = false;
                            }
                            asyncSink.delegate.write(buffer2, buffer2.size);
                            asyncSink.delegate.flush();
                        } finally {
                            TaskTrace.end();
                        }
                    }
                });
            } finally {
                TaskTrace.end();
            }
        } else {
            throw new IOException("closed");
        }
    }

    @Override
    public final WriteTimeout timeout() {
        return WriteTimeout.NONE;
    }

    @Override
    public final void close() {
        // The check-and-set means that a close after the first one does not queue run again.
        if (!this.closed) {
            this.closed = true;
            this.executor.execute(this);
        }
    }

    /**
     * Runs on the executor after close. Each close step has its own try, so a failure closing the
     * delegate still lets the socket close, and both failures go to exceptionHandler.
     */
    @Override
    public final void run() {
        this.buffer.close();
        try {
            if (this.delegate != null) {
                this.delegate.close();
            }
        } catch (IOException e) {
            this.exceptionHandler.onException(e);
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e2) {
            this.exceptionHandler.onException(e2);
        }
    }
}
