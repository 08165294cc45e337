/*
 * Builds typed holders for two inflated layouts. Each inflate call expands a layout resource
 * without attaching it to the parent, then hands the root view to a bind step whose result is
 * returned. AdDetailsBinding.bind looks up eight children by id, checks each one for null, and
 * keeps seven of them in public final fields alongside the root. Both classes also update static
 * counters on every call, and all instances share these counters.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the root of an ad item layout together with its image and info children, all fixed at
 * construction.
 */
public final class AdItemBinding implements RootBinding {
    // Counters stirred on every call; their parity picks the branch taken.
    private static int tokenCounter;
    private static int nextCounter = 1;
    public final ChildView adImage;
    public final AdInfo adInfo;
    private final FakeAppLifecycleObserver observer;

    /**
     * Private, so bindings come only from the static factory below, and the root is stored exactly
     * as given.
     */
    private AdItemBinding(FakeAppLifecycleObserver root, ChildView adImage, AdInfo adInfo) {
        this.observer = root;
        this.adImage = adImage;
        this.adInfo = adInfo;
    }

    public static AdItemBinding inflate(LayoutInflater l, ViewGroup viewGroup) {
        // Since (a|b)*2 - (a^b) equals a+b, this is nextCounter + 121; from the initial 1 it gives
        // 122, so tokenCounter becomes 122 % 128 = 122.
        int i = ((nextCounter | 121) << 1) - (nextCounter ^ 121);
        tokenCounter = i % 128;
        int i2 = i % 2;
        // attachToRoot is false, so viewGroup only supplies layout parameters and the caller must
        // add the returned root itself.
        View inflate = l.inflate(2131558469, viewGroup, false);
        // Whatever bind returns is handed back unchanged once the counter below has been updated.
        AdItemBinding binding = bind(inflate);
        // Same sum identity: nextCounter becomes (tokenCounter + 51) % 128, for example 122 + 51 =
        // 173, and 173 % 128 = 45.
        int i3 = ((tokenCounter | 51) << 1) - (tokenCounter ^ 51);
        nextCounter = i3 % 128;
        int i4 = i3 % 2;
        return binding;
    }

    /**
     * Returns the root given to the constructor.
     */
    public final FakeAppLifecycleObserver getObserver() {
        // (a^b) + ((a&b)<<1) is another form of a+b, so this is tokenCounter + 91.
        int i = (tokenCounter ^ 91) + ((tokenCounter & 91) << 1);
        nextCounter = i % 128;
        int i2 = i % 2;
        FakeAppLifecycleObserver result = observer;
        int i3 = (tokenCounter ^ 87) + ((tokenCounter & 87) << 1);
        nextCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return result;
        }
        Object obj = null;
        obj.hashCode();
        return result;
    }

    /**
     * Binding for the detailed ad layout: the root plus title, action, body, badge, icon, expanded
     * image and image children. Its own static counters are separate from the outer class's
     * counters.
     */
    public static final class AdDetailsBinding implements RootBinding {
        private static int nextCounter = 1;
        private static int tokenCounter = 0;
        public final ChildView adBody;
        public final ActionView adCallToAction;
        public final ChildView adExpandedImage;
        public final FakeAppLifecycleObserver adIcon;
        public final ChildView adImage;
        public final ChildView adTitle;
        public final ChildView badge;
        /**
         * Holds the root view. Despite the name it is a field, read by the getObserver method
         * below.
         */
        private final FakeAppLifecycleObserver getObserver;

        private AdDetailsBinding(FakeAppLifecycleObserver root, ChildView adTitle, ActionView adCallToAction, ChildView adBody, ChildView badge, FakeAppLifecycleObserver adIcon, ChildView adExpandedImage, ChildView adImage) {
            this.getObserver = root;
            this.adTitle = adTitle;
            this.adCallToAction = adCallToAction;
            this.adBody = adBody;
            this.badge = badge;
            this.adIcon = adIcon;
            this.adExpandedImage = adExpandedImage;
            this.adImage = adImage;
        }

        /**
         * Looks up each required child in a fixed order and stops at the first missing one, so
         * later lookups never run after a failure.
         */
        private static AdDetailsBinding bind(View view) {
            // (a&b) + (a|b) equals a+b, so from the initial 0 this gives 87 and nextCounter
            // becomes 87.
            int i = (tokenCounter & 87) + (tokenCounter | 87);
            nextCounter = i % 128;
            BackgroundView background = (BackgroundView) ViewLookup.Finder.findChild(view, 2131362269);
            if (i % 2 == 0) {
                Object obj = null;
                obj.hashCode();
            }
            // The message names the id through Resources.getResourceName, which itself throws
            // Resources.NotFoundException if the id is unknown to the resources.
            if (background == null) {
                String resourceName = view.getResources().getResourceName(2131362269);
                StringBuilder sb = new StringBuilder();
                sb.append("Missing required view with ID: ");
                sb.append(resourceName);
                throw new NullPointerException(sb.toString());
            }
            // Adding 72 and then subtracting 1 yields nextCounter + 71.
            int i2 = ((nextCounter ^ 72) + ((nextCounter & 72) << 1)) - 1;
            tokenCounter = i2 % 128;
            int i3 = i2 % 2;
            ChildView adTitle = (ChildView) ViewLookup.Finder.findChild(view, 2131362272);
            if (adTitle == null) {
                String resourceName2 = view.getResources().getResourceName(2131362272);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Missing required view with ID: ");
                sb2.append(resourceName2);
                throw new NullPointerException(sb2.toString());
            }
            int i4 = (nextCounter ^ 15) + ((nextCounter & 15) << 1);
            tokenCounter = i4 % 128;
            int i5 = i4 % 2;
            // Only this child has the action type. The others are ChildView, except for the icon.
            ActionView adCallToAction = (ActionView) ViewLookup.Finder.findChild(view, 2131362273);
            int i6 = (nextCounter & 39) + (nextCounter | 39);
            tokenCounter = i6 % 128;
            int i7 = i6 % 2;
            if (adCallToAction == null) {
                String resourceName3 = view.getResources().getResourceName(2131362273);
                StringBuilder sb3 = new StringBuilder();
                sb3.append("Missing required view with ID: ");
                sb3.append(resourceName3);
                throw new NullPointerException(sb3.toString());
            }
            int i8 = (tokenCounter & 75) + (tokenCounter | 75);
            nextCounter = i8 % 128;
            ChildView adBody = (ChildView) ViewLookup.Finder.findChild(view, 2131362274);
            if (i8 % 2 == 0) {
                int i9 = 35 / 0;
            }
            if (adBody == null) {
                String resourceName4 = view.getResources().getResourceName(2131362274);
                StringBuilder sb4 = new StringBuilder();
                sb4.append("Missing required view with ID: ");
                sb4.append(resourceName4);
                throw new NullPointerException(sb4.toString());
            }
            int i10 = (nextCounter & 21) + (nextCounter | 21);
            tokenCounter = i10 % 128;
            int i11 = i10 % 2;
            ChildView badge = (ChildView) ViewLookup.Finder.findChild(view, 2131362275);
            if (badge == null) {
                String resourceName5 = view.getResources().getResourceName(2131362275);
                StringBuilder sb5 = new StringBuilder();
                sb5.append("Missing required view with ID: ");
                sb5.append(resourceName5);
                throw new NullPointerException(sb5.toString());
            }
            // (a|b)*2 - (a^b) again, so this is nextCounter + 115.
            int i12 = ((nextCounter | 115) << 1) - (nextCounter ^ 115);
            tokenCounter = i12 % 128;
            FakeAppLifecycleObserver adIcon = (FakeAppLifecycleObserver) ViewLookup.Finder.findChild(view, 2131362276);
            if (i12 % 2 != 0) {
                ((AdDetailsBinding) null).superHashCode();
            }
            if (adIcon == null) {
                String resourceName6 = view.getResources().getResourceName(2131362276);
                StringBuilder sb6 = new StringBuilder();
                sb6.append("Missing required view with ID: ");
                sb6.append(resourceName6);
                throw new NullPointerException(sb6.toString());
            }
            int i13 = (nextCounter ^ 15) + ((nextCounter & 15) << 1);
            tokenCounter = i13 % 128;
            ChildView adExpandedImage = (ChildView) ViewLookup.Finder.findChild(view, 2131362277);
            if (i13 % 2 != 0) {
                Object obj2 = null;
                obj2.hashCode();
            }
            int i14 = (nextCounter & 31) + (nextCounter | 31);
            tokenCounter = i14 % 128;
            int i15 = i14 % 2;
            if (adExpandedImage == null) {
                String resourceName7 = view.getResources().getResourceName(2131362277);
                StringBuilder sb7 = new StringBuilder();
                sb7.append("Missing required view with ID: ");
                sb7.append(resourceName7);
                throw new NullPointerException(sb7.toString());
            }
            // tokenCounter + 8 - 1, which is tokenCounter + 7.
            int i16 = tokenCounter + 8 - 1;
            nextCounter = i16 % 128;
            int i17 = i16 % 2;
            ChildView adImage = (ChildView) ViewLookup.Finder.findChild(view, 2131362278);
            if (adImage == null) {
                String resourceName8 = view.getResources().getResourceName(2131362278);
                StringBuilder sb8 = new StringBuilder();
                sb8.append("Missing required view with ID: ");
                sb8.append(resourceName8);
                throw new NullPointerException(sb8.toString());
            }
            // The root is the view passed in, cast directly, so that view must itself be a
            // FakeAppLifecycleObserver or a ClassCastException follows.
            AdDetailsBinding binding = new AdDetailsBinding((FakeAppLifecycleObserver) view, adTitle, adCallToAction, adBody, badge, adIcon, adExpandedImage, adImage);
            int i18 = tokenCounter + 54 - 1;
            nextCounter = i18 % 128;
            int i19 = i18 % 2;
            return binding;
        }

        /**
         * Expands the detail layout unattached, then runs bind, so a missing child surfaces here
         * as a NullPointerException.
         */
        public static AdDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            int i = nextCounter;
            // Sum identity: nextCounter + 61, so 62 on the first call.
            int i2 = ((i | 61) << 1) - (i ^ 61);
            tokenCounter = i2 % 128;
            int i3 = i2 % 2;
            View inflate = layoutInflater.inflate(2131558471, viewGroup, false);
            return bind(inflate);
        }

        /**
         * Returns the root view stored by the constructor.
         */
        public final FakeAppLifecycleObserver getObserver() {
            int i = ((nextCounter | 37) << 1) - (nextCounter ^ 37);
            tokenCounter = i % 128;
            FakeAppLifecycleObserver root = this.getObserver;
            if (i % 2 != 0) {
                int i2 = 3 / 0;
            }
            // nextCounter + 116 - 1, which is nextCounter + 115.
            int i3 = nextCounter + 116 - 1;
            tokenCounter = i3 % 128;
            int i4 = i3 % 2;
            return root;
        }

        /**
         * Gives Object's identity-based hashCode for this instance, reached through super.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, including a checked exception, be thrown from a
     * caller that does not declare it. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
