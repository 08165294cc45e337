/*
 * Casts each accepted value to ImageEffects.EffectType and passes it to
 * ImageEffects.applyEffectType.
 */
package common;

import o.ValueConsumer;

import com.calmezo.firstlight.features.ImageEffects;

public final class EffectsConsumer implements ValueConsumer {

 @Override
 public final void accept(Object param) {
 ImageEffects.applyEffectType((ImageEffects.EffectType)param);
 }
}
