/*
 * Supplies new WakeLockEvent.TypeReference objects built from nine injected providers. The
 * constructor only stores the providers, and nothing is resolved until get. get asks each provider
 * for its current value and passes the results positionally to the TypeReference constructor.
 */
package o;

import android.content.Context;

import java.util.concurrent.Executor;

public final class WakeLockEventFactory implements getBorderType<WakeLockEvent.TypeReference> {
    private final writeLongList<setVerticalSpacing> spacingProvider;
    private final writeLongList<Logger$LogLevel> levelProvider;
    private final writeLongList<setLocalDispatchPeriod> periodProvider;
    private final writeLongList<setLogger> loggerProvider;
    private final writeLongList<Executor> executorProvider;
    private final writeLongList<addImpression> impressionProvider;
    private final writeLongList<verbose> verboseProvider;
    private final writeLongList<Context> contextProvider;
    /**
     * Has the same type as levelProvider, so only the argument position tells the two apart;
     * swapping them still compiles but exchanges their values.
     */
    private final writeLongList<Logger$LogLevel> level1Provider;

    public WakeLockEventFactory(writeLongList<Context> contextProvider, writeLongList<setVerticalSpacing> spacingProvider, writeLongList<addImpression> impressionProvider, writeLongList<setLogger> loggerProvider, writeLongList<Executor> executorProvider, writeLongList<verbose> verboseProvider, writeLongList<Logger$LogLevel> levelProvider, writeLongList<Logger$LogLevel> level1Provider, writeLongList<setLocalDispatchPeriod> periodProvider) {
        this.contextProvider = contextProvider;
        this.spacingProvider = spacingProvider;
        this.impressionProvider = impressionProvider;
        this.loggerProvider = loggerProvider;
        this.executorProvider = executorProvider;
        this.verboseProvider = verboseProvider;
        this.levelProvider = levelProvider;
        this.level1Provider = level1Provider;
        this.periodProvider = periodProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow constructor-parameter order, not field order; each provider is queried
        // once per call, left to right.
        return new WakeLockEvent.TypeReference(this.contextProvider.get(), this.spacingProvider.get(), this.impressionProvider.get(), this.loggerProvider.get(), this.executorProvider.get(), this.verboseProvider.get(), this.levelProvider.get(), this.level1Provider.get(), this.periodProvider.get());
    }
}
