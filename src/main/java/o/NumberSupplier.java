/*
 * Factory that builds a new NumberHolder on each get call from five providers, which are stored at
 * construction.
 */
package o;

public final class NumberSupplier
    implements InstanceFactory<NumberHolder>
{

    /**
     * Two providers share the LogLevel type, so swapping the first two constructor arguments
     * compiles but changes which level the holder gets first.
     */
    private final InstanceProvider<LogLevel> levelSupplier;
    private final InstanceProvider<CampaignTrackingReceiver> receiverSupplier;
    private final InstanceProvider<WakeLockEvent.TypeReference> referenceSupplier;
    private final InstanceProvider<LogLevel> secondLevelSupplier;
    private final InstanceProvider<StopReporter> stopSupplier;

    public NumberSupplier(InstanceProvider<LogLevel> levelSource, InstanceProvider<LogLevel> secondLevelSource, InstanceProvider<CampaignTrackingReceiver> receiverSource, InstanceProvider<WakeLockEvent.TypeReference> referenceSource, InstanceProvider<StopReporter> stopSource)
    {
        levelSupplier = levelSource;
        secondLevelSupplier = secondLevelSource;
        receiverSupplier = receiverSource;
        referenceSupplier = referenceSource;
        stopSupplier = stopSource;
    }

    @Override
    public final Object get()
    {
        // Each provider is queried once per call, in constructor-argument order, so no holder or
        // dependency is cached by this class.
        return new NumberHolder(levelSupplier.get(), secondLevelSupplier.get(), receiverSupplier.get(), referenceSupplier.get(), stopSupplier.get());
    }
}
