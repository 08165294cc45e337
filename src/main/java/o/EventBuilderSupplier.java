/*
 * Builds a new HitBuilders$EventBuilder on every get() from five providers, reading each provider
 * afresh per call.
 */
package o;

public final class EventBuilderSupplier implements ValueFactory<HitBuilders$EventBuilder> {
    private final ValueProvider<Logger$LogLevel> level1Supplier;
    private final ValueProvider<Logger$LogLevel> levelSupplier;
    private final ValueProvider<EventHandler> handlerSupplier;
    private final ValueProvider<EventConfig> configSupplier;
    private final ValueProvider<String> colorSource;

    public EventBuilderSupplier(ValueProvider<Logger$LogLevel> level0, ValueProvider<Logger$LogLevel> level1, ValueProvider<EventConfig> prop0, ValueProvider<EventHandler> prop1, ValueProvider<String> source) {
        this.levelSupplier = level0;
        this.level1Supplier = level1;
        this.configSupplier = prop0;
        this.handlerSupplier = prop1;
        this.colorSource = source;
    }

    @Override
    public final HitBuilders$EventBuilder get() {
        // colorSource is passed as is when it already is a LazyValue; otherwise a new
        // CachingLazyValue wraps it on each call, so every built instance gets its own wrapper.
        return new HitBuilders$EventBuilder(this.levelSupplier.get(), this.level1Supplier.get(), this.configSupplier.get(), this.handlerSupplier.get(), this.colorSource instanceof LazyValue ? (LazyValue) this.colorSource : new CachingLazyValue<>(this.colorSource));
    }
}
