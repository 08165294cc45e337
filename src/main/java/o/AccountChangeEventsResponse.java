/*
 * Computes a display color and changes only colors that match baseColor once alpha is forced to
 * 255, and only while overlayEnabled is true. The public constructor reads the flag, three colors
 * and the screen density from the Context. compositeOverlayIfNeeded blends overlayColor, its alpha
 * scaled by a fraction that grows with amount, over the opaque color. It adds a tint layer when
 * tintColor is nonzero and the fraction is positive, then restores the input's alpha.
 */
package o;

import android.content.Context;
import android.graphics.Color;

public final class AccountChangeEventsResponse {
    /**
     * Rounds to 5, the alpha used for the tint layer.
     */
    private static final int TINT_ALPHA = (int) Math.round(5.1000000000000005);
    public final boolean overlayEnabled;
    private final int overlayColor;
    private final int tintColor;
    private final int baseColor;
    private final float density;

    public AccountChangeEventsResponse(Context context) {
        this(getExternalFilesDirs.getArrayClass(context, 2130903539, false), TypeReference$SpecializedTypeReference.TypeReference.createSpecializedTypeReference(context, 2130903538, 0), TypeReference$SpecializedTypeReference.TypeReference.createSpecializedTypeReference(context, 2130903537, 0), TypeReference$SpecializedTypeReference.TypeReference.createSpecializedTypeReference(context, 2130903365, 0), context.getResources().getDisplayMetrics().density);
    }

    private AccountChangeEventsResponse(boolean overlayEnabled, int overlayColor, int tintColor, int baseColor, float density) {
        this.overlayEnabled = overlayEnabled;
        this.overlayColor = overlayColor;
        this.tintColor = tintColor;
        this.baseColor = baseColor;
        this.density = density;
    }

    public final int compositeOverlayIfNeeded(int color, float amount) {
        // Only colors matching the base color (ignoring alpha) get the overlay
        if (this.overlayEnabled && OracleService$Purchases$Purchase.getArrayClass(color, 255) == this.baseColor) {
            float fraction;
            if (this.density <= 0.0f || amount <= 0.0f) {
                fraction = 0.0f;
            } else {
                // The fraction is (4.5 * ln(1 + amount / density) + 2) / 100, capped at 1. For
                // example, density 2 and amount 2 give (4.5 * 0.693 + 2) / 100 ≈ 0.051; a
                // non-positive amount or density gives 0.
                fraction = Math.min(((((float) Math.log1p(amount / this.density)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
            }
            int alpha = Color.alpha(color);
            int opaqueColor = OracleService$Purchases$Purchase.getArrayClass(color, 255);
            int blended = OracleService$Purchases$Purchase.containsTypeVariable(OracleService$Purchases$Purchase.getArrayClass(this.overlayColor, Math.round(Color.alpha(this.overlayColor) * fraction)), opaqueColor);
            if (fraction > 0.0f && this.tintColor != 0) {
                blended = OracleService$Purchases$Purchase.containsTypeVariable(OracleService$Purchases$Purchase.getArrayClass(this.tintColor, TINT_ALPHA), blended);
            }
            return OracleService$Purchases$Purchase.getArrayClass(blended, alpha);
        }
        return color;
    }
}
