/*
 * Forwards any result to the held camera preview fragment, ignoring the result object, and updates
 * static counters.
 */
package o;

public final class FragmentCallback implements ResultListener {
    private static int guardCounter = 1;
    private static int guardIndex = 0;
    private CameraPreviewFragment fragment;

    public FragmentCallback(CameraPreviewFragment cameraPreviewFragment) {
        this.fragment = cameraPreviewFragment;
    }

    @Override // o.ResultListener
    public final void onResult(Object obj) {
        int i = guardIndex;
        // Here (i & 126) + (i | 126) equals i + 126, so the initial guardIndex of 0 gives 125 and
        // takes the odd branch.
        int i2 = (i & 126) + (i | 126) - 1;
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        if (i3 == 0) {
            CameraPreviewFragment.handleResult(this.fragment);
            // Invoked on null, so this always throws a NullPointerException.
            ((FragmentCallback) null).superHashCode();
        } else {
            CameraPreviewFragment.handleResult(this.fragment);
        }
        // This sum equals guardIndex + 105, which is 105 when guardIndex is 0, an odd value that
        // skips the branch.
        int i4 = (guardIndex ^ 105) + ((guardIndex & 105) << 1);
        guardCounter = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 75 / 0;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
