/*
 * Inflates fragment_tutorial and holds typed references to its welcome page, its start and next
 * buttons and the tutorial pager, each found by id once under the FrameLayout root. inflate is the
 * only way to get an instance. The constructor resolves every field from the root, so a view
 * missing from the layout leaves its field null.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calmezo.firstlight.R;

/** View binding of the layout fragment_tutorial.xml (TutorialFragment). */
public final class FragmentTutorialBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final View welcomeLayout;

    @NonNull
    public final ImageView welcomeImage;

    @NonNull
    public final View welcomeImageOverlay;

    @NonNull
    public final TextView welcomeTitle;

    @NonNull
    public final TextView welcomeCopyright;

    @NonNull
    public final Button startButton;

    @NonNull
    public final View tutorialPagerContainer;

    @NonNull
    public final isOppoRenoF2 tutorialPager;

    @NonNull
    public final Button nextButton;

    /**
     * Each lookup returns the first match in the tree under rootView, so every id has to be unique
     * within the layout for each field to get the intended view.
     */
    private FragmentTutorialBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.contentLayout = rootView.findViewById(R.id.contentLayout);
        this.welcomeLayout = rootView.findViewById(R.id.welcomeLayout);
        this.welcomeImage = rootView.findViewById(R.id.welcomeImage);
        this.welcomeImageOverlay = rootView.findViewById(R.id.welcomeImageOverlay);
        this.welcomeTitle = rootView.findViewById(R.id.welcomeTitle);
        this.welcomeCopyright = rootView.findViewById(R.id.welcomeCopyright);
        this.startButton = rootView.findViewById(R.id.startButton);
        this.tutorialPagerContainer = rootView.findViewById(R.id.tutorialPagerContainer);
        this.tutorialPager = rootView.findViewById(R.id.tutorialPager);
        this.nextButton = rootView.findViewById(R.id.nextButton);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The cast needs the layout's top element to be a FrameLayout. With attachToRoot false the
        // parent only supplies layout parameters, and the caller adds the root itself.
        return new FragmentTutorialBinding((FrameLayout) inflater.inflate(R.layout.fragment_tutorial, parent, false));
    }
}
