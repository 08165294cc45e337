/*
 * Decodes image data held in a ByteBuffer by wrapping it in an ImageDecoder.Source. It hands that
 * source, with the requested width, height and options, to a per-instance onImmersiveModeUpdated
 * delegate.
 */
package o;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class MediationInterstitialAdapter implements translateRGBToLCh {
    private final onImmersiveModeUpdated delegate = new onImmersiveModeUpdated();

    @Override
    public final boolean getComponentType(Object output, translateRGBToLAB options) throws IOException {
        return true;
    }

    @Override
    public final init$app_release getArrayClass(Object output, int width, int height, translateRGBToLAB options) throws IOException {
        ImageDecoder.Source source;
        // Any output that is not a ByteBuffer fails here with ClassCastException.
        ByteBuffer buffer = (ByteBuffer) output;
        source = ImageDecoder.createSource(buffer);
        return delegate.getArrayClass(source, width, height, options);
    }
}
