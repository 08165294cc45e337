/*
 * Adapts a CameraPreviewFragment to the ObjectConsumer callback. accept casts each incoming object
 * to ImageEffects.Effect and passes it, with the stored fragment, to
 * CameraPreviewFragment.applyEffect. The static counter and lastIndex fields are updated around
 * that call but never change which fragment or effect is used.
 */
package o;

import common.ObjectConsumer;

public final class ImageEffectConsumer implements ObjectConsumer {
    private static int counter = 1;
    private static int lastIndex;
    private CameraPreviewFragment fragment;

    public ImageEffectConsumer(CameraPreviewFragment cameraPreviewFragment) {
        try {
            this.fragment = cameraPreviewFragment;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override // common.ObjectConsumer
    public final void accept(Object obj) {
        try {
            int i = counter;
            // This equals counter + 11, since twice (i | 11) minus (i ^ 11) is i + 11. With
            // counter at 1 it gives 12, so lastIndex becomes 12 and the even branch runs.
            int next = (((i | 11) << 1) - ((-(-(i | 11))) ^ (i & 11)));
            lastIndex = next % 128;
            if (next % 2 != 0) {
                CameraPreviewFragment.applyEffect(this.fragment, (com.calmezo.firstlight.features.ImageEffects.Effect) obj);
                // null receiver, always throws NullPointerException
                ((ImageEffectConsumer) null).hashCode();
            } else {
                CameraPreviewFragment.applyEffect(this.fragment, (com.calmezo.firstlight.features.ImageEffects.Effect) obj);
            }
            int current = counter;
            int after = (current & 83) + (current | 83);
            lastIndex = after % 128;
            int parity = after % 2;
        } catch (NullPointerException e) {
            throw e;
        } catch (UnsupportedOperationException e) {
            throw e;
        } catch (IndexOutOfBoundsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }
}
