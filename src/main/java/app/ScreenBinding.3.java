/*
 * Builds typed references to a layout's views: ItemBinding inflates a layout, looks up three
 * required child views by resource ID, casts the root and those children, and keeps them in final
 * fields. A missing child stops binding with a NullPointerException naming that ID's resource.
 * ScreenBinding only holds a ContentBinding. Two static ints, shared by every ItemBinding call,
 * are shifted modulo 128 as methods run.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import o.FakeAppLifecycleObserver;
import o.buildClient;
import o.setNavigationContentDescription;
import o.setStackedBackground;

/**
 * Its only constructor is private, so instances can only be created from code inside this class.
 */
public final class ScreenBinding implements setNavigationContentDescription {
    public final ContentBinding binding;

    private ScreenBinding(ContentBinding binding) {
        this.binding = binding;
    }

    public static final class ItemBinding implements setNavigationContentDescription {
        /**
         * Shared by all instances and threads without locking; every update keeps it in 0..127.
         */
        private static int tempState;
        private static int tempIndex = 1;
        private final FakeAppLifecycleObserver observer;
        public final buildClient client;
        public final TextView textView;

        private ItemBinding(FakeAppLifecycleObserver fakeAppLifecycleObserver, buildClient buildclient, TextView textView) {
            this.observer = fakeAppLifecycleObserver;
            this.client = buildclient;
            this.textView = textView;
        }

        // Binds the required child views; a missing one is reported by its resource name.
        private static ItemBinding bind(View view) {
            tempIndex = (tempState + 53) % 128;
            // Holds the ID being looked up, so the final throw names whichever view came back
            // null.
            int i2 = 2131362141;
            setStackedBackground background = (setStackedBackground) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view, 2131362141);
            if (background != null) {
                int i3 = tempIndex;
                // ((i|115)<<1)-(i^115) equals i+115, e.g. i=0 gives 230-115=115.
                tempState = (((i3 | 115) << 1) - (i3 ^ 115)) % 128;
                // The root itself is cast, so a root of another type fails with
                // ClassCastException.
                FakeAppLifecycleObserver fakeAppLifecycleObserver = (FakeAppLifecycleObserver) view;
                View clientView = o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view, 2131362355);
                int i4 = tempIndex;
                int i5 = (i4 ^ 79) + ((i4 & 79) << 1);
                tempState = i5 % 128;
                buildClient buildclient = (buildClient) clientView;
                if (i5 % 2 != 0) {
                    int quotient = 20 / 0;
                }
                if (buildclient == null) {
                    i2 = 2131362355;
                } else {
                    int i6 = tempState;
                    // Adding the xor to the shifted and is i+116, minus 1 gives i+115.
                    tempIndex = (((i6 ^ 116) + ((i6 & 116) << 1)) - 1) % 128;
                    TextView textView = (TextView) o.TypeReference$SpecializedTypeReference.TypeReference.TypeReference(view, 2131362521);
                    if (textView != null) {
                        ItemBinding itemBinding = new ItemBinding(fakeAppLifecycleObserver, buildclient, textView);
                        int i7 = tempState;
                        int i8 = ((i7 ^ 36) + ((i7 & 36) << 1)) - 1;
                        tempIndex = i8 % 128;
                        if (i8 % 2 == 0) {
                            ItemBinding nullBinding = null;
                            nullBinding.superHashCode();
                        }
                        return itemBinding;
                    }
                    i2 = 2131362521;
                }
            }
            // getResourceName turns the ID into its full resource name, or throws if the ID is
            // unknown.
            String resourceName = view.getResources().getResourceName(i2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public static ItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            int i = tempIndex;
            // (i^85)+((i&85)<<1) is i+85: with i=1, 84+2=86.
            tempState = ((i ^ 85) + ((i & 85) << 1)) % 128;
            // Passing false means the view is not attached to viewGroup, which only supplies
            // layout params, so the caller must add it.
            View inflate = layoutInflater.inflate(2131558480, viewGroup, false);
            return bind(inflate);
        }

        /**
         * Returns the root view stored by bind.
         */
        public final FakeAppLifecycleObserver getComponentType() {
            FakeAppLifecycleObserver fakeAppLifecycleObserver;
            int i = (((tempIndex ^ 85) + ((85 & tempIndex) << 1)) - 0) % 128;
            tempState = i;
            if (i % 2 == 0) {
                fakeAppLifecycleObserver = this.observer;
            } else {
                fakeAppLifecycleObserver = this.observer;
                ItemBinding nullBinding = null;
                nullBinding.superHashCode();
            }
            return fakeAppLifecycleObserver;
        }

        private int superHashCode() {
            // The direct superclass is Object, so this is the identity hash.
            return super.hashCode();
        }
    }
}
