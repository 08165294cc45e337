/*
 * Hands one Callable per runner kind to the RunnerHooks init methods during class initialization,
 * and caches the primary and secondary results. primary() and secondary() pass those cached
 * runners through RunnerHooks on each call. Each Callable returns a holder's INSTANCE, so a runner
 * is only built once its call() runs.
 */
package o;

import java.util.concurrent.Callable;

/**
 * Shared runner instances, created lazily through holder classes and passed through {@link RunnerHooks}.
 */
public final class DefaultRunners {
    private static TaskRunner primary;
    private static TaskRunner secondary;

    static {
        // The serial and isolated results are not stored here, and the result of
        // InlineRunner.instance() is discarded.
        RunnerHooks.initSerialRunner(new SerialTask());
        primary = RunnerHooks.initPrimaryRunner(new PrimaryTask());
        secondary = RunnerHooks.initSecondaryRunner(new SecondaryTask());
        InlineRunner.instance();
        RunnerHooks.initIsolatedRunner(new IsolatedTask());
    }

    /**
     * The hook decides which runner is returned; the cached one is only its input.
     */
    public static TaskRunner primary() {
        return RunnerHooks.onPrimaryRunner(primary);
    }

    public static TaskRunner secondary() {
        return RunnerHooks.onSecondaryRunner(secondary);
    }

    static final class PrimaryHolder {
        static final TaskRunner INSTANCE = new PrimaryRunner();
    }

    static final class PrimaryTask implements Callable {
        @Override
        public final Object call() throws Exception {
            return PrimaryHolder.INSTANCE;
        }
    }

    static final class SecondaryTask implements Callable {
        @Override
        public final Object call() throws Exception {
            return SecondaryHolder.INSTANCE;
        }
    }

    static final class SecondaryHolder {
        static final TaskRunner INSTANCE = new SecondaryRunner();
    }

    static final class IsolatedHolder {
        static final TaskRunner INSTANCE = new IsolatedRunner();
    }

    static final class IsolatedTask implements Callable {
        @Override
        public final Object call() throws Exception {
            return IsolatedHolder.INSTANCE;
        }
    }

    static final class SerialHolder {
        static final TaskRunner INSTANCE = new SerialRunner();
    }

    static final class SerialTask implements Callable {
        @Override
        public final Object call() throws Exception {
            return SerialHolder.INSTANCE;
        }
    }
}
