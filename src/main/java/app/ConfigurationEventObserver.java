/*
 * Forwards each event this observer receives to the static ConfigurationController.handleEvent,
 * together with the controller passed to the constructor. Two static counters are also updated on
 * every call.
 */
package app;

public final class ConfigurationEventObserver implements EventObserver {
    private static int sFlag = 1;
    private static int sIndex = 0;

    private ConfigurationController config;

    public ConfigurationEventObserver(ConfigurationController config) {
        this.config = config;
    }

    @Override
    public final void onEvent(Object event) {
        // Opaque counter updates; the odd branches deliberately dereference null.
        int first = sFlag + 0x65;
        sIndex = first % 128;
        if (first % 2 == 0) {
            // The cast throws ClassCastException for any argument that is not a
            // PlaybackEvents.Event.
            ConfigurationController.handleEvent(config, (PlaybackEvents.Event) event);
        } else {
            ConfigurationController.handleEvent(config, (PlaybackEvents.Event) event);
            ((ConfigurationEventObserver) null).superHashCode();
        }
        int second = sFlag + 0x79;
        sIndex = second % 128;
        if (second % 2 != 0) {
            ((ConfigurationEventObserver) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
