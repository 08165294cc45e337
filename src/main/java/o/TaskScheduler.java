/*
 * Base for schedulers that run one Runnable per worker. schedule asks the subclass for a fresh
 * worker through createWorker, wraps the runnable with SchedulerHooks, and queues it as a
 * ScheduledTask with zero delay. The returned task is the caller's Disposable. Running it runs the
 * wrapped runnable and then disposes its worker, so each worker serves only that one task.
 */
package o;

import java.util.concurrent.TimeUnit;

public abstract class TaskScheduler {
    public void start() {
    }

    public abstract Scheduler createWorker();

    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        Long tolerance = Long.getLong("rx2.scheduler.drift-tolerance", 15L);
        timeUnit.toNanos(tolerance.longValue());
    }

    public abstract static class Scheduler implements Disposable {
        public abstract Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit);

        public Disposable schedule(Runnable runnable) {
            return schedule(runnable, 0, TimeUnit.NANOSECONDS);
        }
    }

    public Disposable schedule(Runnable runnable) {
        return schedule(runnable, TimeUnit.NANOSECONDS);
    }

    /**
     * The unit only qualifies a zero delay, so it does not affect timing; each call creates its
     * own worker.
     */
    public Disposable schedule(Runnable runnable, TimeUnit timeUnit) {
        Scheduler worker = createWorker();
        ScheduledTask task = new ScheduledTask(SchedulerHooks.wrapRunnable(runnable), worker);
        worker.schedule(task, 0L, timeUnit);
        return task;
    }

    /**
     * Ties one task to its worker. runner holds a Thread obtained when run starts and is cleared
     * when the task ends, and dispose compares it with the same lookup made at dispose time.
     */
    static final class ScheduledTask implements Disposable, Runnable {
        private static byte[] data = {61, -50, 33, -66, 16, -5, -2, -15, 7, 4, -34, 18, 8, -15, -6, 1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1};
        public static final int VALUE = 212;
        private Thread runner;
        private Runnable delegate;
        private Scheduler worker;

        ScheduledTask(Runnable runnable, Scheduler scheduler) {
            this.delegate = runnable;
            this.worker = scheduler;
        }

        @Override // java.lang.Runnable
        public final void run() {
            try {
                Thread thread;
                try {
                    Object[] className = new Object[1];
                    decode((byte) data[15], (byte) (data[15] - 1), (byte) data[15], className);
                    Class<?> cls = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decode((byte) (data[15] - 1), (byte) data[15], (byte) (data[15] - 1), methodName);
                    // The method is static, takes no arguments and is named by decode. An
                    // InvocationTargetException wraps the method's own failure, so its cause is
                    // rethrown in place of the wrapper.
                    thread = (Thread) cls.getMethod((String) methodName[0], null).invoke(null, null);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
                this.runner = thread;
                try {
                    this.delegate.run();
                } finally {
                    dispose();
                    this.runner = null;
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override // common.Disposable
        public final void dispose() {
            try {
                Thread thread = this.runner;
                Object current;
                try {
                    Object[] className = new Object[1];
                    decode((byte) data[15], (byte) (data[15] - 1), (byte) data[15], className);
                    Class<?> cls = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decode((byte) (data[15] - 1), (byte) data[15], (byte) (data[15] - 1), methodName);
                    current = cls.getMethod((String) methodName[0], null).invoke(null, null);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
                // When runner matches the freshly obtained Thread and the worker is an
                // ExecutorScheduler, the disposed flag makes the executor shut down only once and
                // worker.dispose is skipped; in every other case the worker is disposed normally.
                if (thread == current) {
                    Scheduler scheduler = this.worker;
                    if (scheduler instanceof ExecutorScheduler) {
                        ExecutorScheduler executorScheduler = (ExecutorScheduler) scheduler;
                        if (!executorScheduler.disposed) {
                            executorScheduler.disposed = true;
                            executorScheduler.executor.shutdown();
                        }
                        return;
                    }
                }
                this.worker.dispose();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override // common.Disposable
        public final boolean isDisposed() {
            // Only the worker keeps disposal state, so a task counts as disposed once its worker
            // is.
            return this.worker.isDisposed();
        }

        /**
         * The unchecked cast lets checked throwables escape methods that declare none. Nothing is
         * ever returned; the RuntimeException return type only allows the form throw rethrow(t).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }

        // Decodes an obfuscated string from data into out[0].
        private static void decode(byte b, short s, int i, Object[] out) {
            // Builds i * 3 + 13 bytes. The first is b * 7 + 99, and each following byte adds
            // data[position] + 2 to the previous one, with position starting at 16 - s * 12. The
            // bytes become chars with a zero high byte.
            int index;
            int position = 16 - (s * 12);
            byte[] source = data;
            byte[] result = new byte[((i * 3) + 13)];
            int last = result.length - 1;
            int value = (b * 7) + 99;
            if (source == null) {
                index = 0;
                value = value + position + 2;
                position++;
            } else {
                index = 0;
            }
            while (true) {
                result[index] = (byte) value;
                if (index == last) {
                    out[0] = new String(result, 0);
                    return;
                }
                index++;
                value = value + source[position] + 2;
                position++;
            }
        }
    }
}
