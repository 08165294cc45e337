package o;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

    private CameraPreviewBinding(@NonNull View rootView, @NonNull FrameLayout previewLayout, @NonNull TextureView textureView, @NonNull View histogram,
            @NonNull FrameLayout effectFrame, @NonNull FadingScrollView effectScroller, @NonNull LinearLayout effectLabels) {
        this.rootView = rootView;
        this.previewLayout = previewLayout;
        this.textureView = textureView;
        this.histogram = histogram;
        this.effectFrame = effectFrame;
        this.effectScroller = effectScroller;
        this.effectLabels = effectLabels;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.camera_preview, parent, false);
        return new CameraPreviewBinding(root, root.findViewById(R.id.previewLayout), root.findViewById(R.id.textureView), root.findViewById(R.id.histogram),
                root.findViewById(R.id.effectFrame), root.findViewById(R.id.effectScroller), root.findViewById(R.id.effectLabels));
    }
}
