/*
 * Inflates camera_preview and keeps typed references to its views, so the camera screen can reach
 * them without looking each one up again. The static inflate is the entry point. It finds seven
 * views itself and passes them to the private constructor. The constructor then finds the
 * remaining controls under the same root by id and uses the root itself as previewContainer. Every
 * reference is fixed once at construction, so a view that replaces another later is not followed.
 */
package o;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.AspectRatioFrameView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calmezo.firstlight.R;

/** View binding of the layout camera_preview.xml (the camera screen). */
public final class CameraPreviewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout previewLayout;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final View histogram;

    @NonNull
    public final FrameLayout effectFrame;

    @NonNull
    public final FadingScrollView effectScroller;

    @NonNull
    public final LinearLayout effectLabels;

    /** The aspect ratio's bars over the preview. */
    @NonNull
    public final AspectRatioFrameView previewFrame;

    /** The looks' controls: their title, the groups' and the options' tabs, and their placeholder. */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView blurredTitleText;

    @NonNull
    public final TabStrip typeTabs;

    @NonNull
    public final TabStrip optionTabs;

    @NonNull
    public final TabStrip grainTabs;

    @NonNull
    public final TabStrip strengthTabs;

    @NonNull
    public final View placeholderView;

    /** The capture modes' selector, the looks' thumbnails in their panel, and the screen's frame. */
    @NonNull
    public final SelectorView modeSelector;

    @NonNull
    public final FrameLayout previewPanel;

    @NonNull
    public final LinearLayout previewsLayout;

    @NonNull
    public final FrameLayout previewContainer;

    /** Whether the title shows in full. */
    public final TitleState titleState = new TitleState();

    /**
     * Only the preview, histogram and looks' strip views arrive as arguments; each other field is
     * found here by id under rootView, so the layout has to hold every id named below or that
     * field holds null.
     */
    private CameraPreviewBinding(@NonNull View rootView, @NonNull FrameLayout previewLayout, @NonNull TextureView textureView, @NonNull View histogram,
            @NonNull FrameLayout effectFrame, @NonNull FadingScrollView effectScroller, @NonNull LinearLayout effectLabels) {
        this.rootView = rootView;
        this.previewLayout = previewLayout;
        this.textureView = textureView;
        this.histogram = histogram;
        this.effectFrame = effectFrame;
        this.effectScroller = effectScroller;
        this.effectLabels = effectLabels;
        this.previewFrame = rootView.findViewById(R.id.previewFrame);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.blurredTitleText = rootView.findViewById(R.id.blurredTitleText);
        this.typeTabs = rootView.findViewById(R.id.typeTabs);
        this.optionTabs = rootView.findViewById(R.id.optionTabs);
        this.placeholderView = rootView.findViewById(R.id.placeholderView);
        this.grainTabs = rootView.findViewById(R.id.grainTabs);
        this.strengthTabs = rootView.findViewById(R.id.strengthTabs);
        this.modeSelector = rootView.findViewById(R.id.modeSelector);
        this.previewPanel = rootView.findViewById(R.id.previewPanel);
        this.previewsLayout = rootView.findViewById(R.id.previewsLayout);
        // previewContainer is the root rather than a child of it, so the layout's top element has
        // to be a FrameLayout or this cast throws ClassCastException.
        this.previewContainer = (FrameLayout) rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // With attachToRoot false the parent only supplies layout parameters; the root stays
        // unattached and the caller adds getRoot() to its container itself.
        View root = inflater.inflate(R.layout.camera_preview, parent, false);
        return new CameraPreviewBinding(root, root.findViewById(R.id.previewLayout), root.findViewById(R.id.textureView), root.findViewById(R.id.histogram),
                root.findViewById(R.id.effectFrame), root.findViewById(R.id.effectScroller), root.findViewById(R.id.effectLabels));
    }
}
