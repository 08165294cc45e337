/*
 * Forwards every accepted value, together with the emitter stored at construction, to
 * CustomEventInterstitialListener.emit.
 */
package o;

public final class RtbSignalData implements Consumer {
    private Emitter emitter;

    public RtbSignalData(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object value) {
        CustomEventInterstitialListener.emit(this.emitter, value);
    }
}
