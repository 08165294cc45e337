/*
 * Inflates the startup layout and keeps its root together with two child views found by id, so a
 * caller gets all three from one object after a single inflate call.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calmezo.firstlight.R;

/** View binding of the layout startup.xml (StartupFragment). */
public final class startup {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View loadingView;

    @NonNull
    public final View notReadyView;

    private startup(@NonNull FrameLayout rootView, @NonNull View loadingView, @NonNull View notReadyView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.notReadyView = notReadyView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static startup inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing false leaves the new view unattached, and parent only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.startup, parent, false);
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new startup((FrameLayout) root, root.findViewById(R.id.loadingView), root.findViewById(R.id.notReadyView));
    }
}
