package o;

import android.view.View;

/**
 * Gaining and losing focus trigger the same call, and the view is ignored.
 */
public final class Credential implements View.OnFocusChangeListener {
    private addConcreteTypeInternal handler;

    public Credential(addConcreteTypeInternal specializationHandler) {
        handler = specializationHandler;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        handler.createSpecializedTypeReference(handler.TypeReference());
    }
}
