/*
 * Holds view bindings that inflate a layout and keep its child views as fields, so callers reach
 * them without looking them up again. LegalBinding can be built only through inflate.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calmezo.firstlight.R;

/** View bindings of the app's screens in this package. */
public final class ViewBindings {

    /**
     * The class only groups bindings and is never instantiated.
     */
    private ViewBindings() {
    }

    /** View binding of the layout legal.xml (LegalFragment). */
    public static final class LegalBinding {

        @NonNull
        private final View rootView;

        @NonNull
        public final TextView legalText;

        @NonNull
        public final Button actionButton;

        private LegalBinding(@NonNull View rootView, @NonNull TextView legalText, @NonNull Button actionButton) {
            this.rootView = rootView;
            this.legalText = legalText;
            this.actionButton = actionButton;
        }

        @NonNull
        public View getRoot() {
            return rootView;
        }

        @NonNull
        public static LegalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
            // With attachToRoot false, the parent supplies the layout parameters, but adding the
            // view to a parent is left to the caller, such as a fragment returning it from
            // onCreateView.
            View root = inflater.inflate(R.layout.legal, parent, false);
            return new LegalBinding(root, root.findViewById(R.id.legalText), root.findViewById(R.id.actionButton));
        }
    }
}
