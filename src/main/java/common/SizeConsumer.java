/*
 * Casts each accepted value to android.util.Size and passes it to ImageCapture.applySize.
 */
package common;

import com.calmezo.firstlight.features.ImageCapture;

public final class SizeConsumer implements ValueConsumer {

 @Override
 public final void accept(Object param) {
 ImageCapture.applySize((android.util.Size)param);
 }
}
