/*
 * Binder subclass that carries an ExtractionForegroundService, received at construction and kept
 * in a final field.
 */
package o;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class BeginSignInResult extends Binder {
   final ExtractionForegroundService service;

   public BeginSignInResult(ExtractionForegroundService service) {
      this.service = service;
   }
}
