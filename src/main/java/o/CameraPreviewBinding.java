package o;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

    private CameraPreviewBinding(@NonNull View rootView, @NonNull FrameLayout previewLayout, @NonNull TextureView textureView, @NonNull View histogram) {
        this.rootView = rootView;
        this.previewLayout = previewLayout;
        this.textureView = textureView;
        this.histogram = histogram;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.camera_preview, parent, false);
        return new CameraPreviewBinding(root, root.findViewById(R.id.previewLayout), root.findViewById(R.id.textureView), root.findViewById(R.id.histogram));
    }
}
