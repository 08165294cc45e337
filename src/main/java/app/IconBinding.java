/*
 * Holds typed references to the child views of an inflated layout so callers can use them without
 * repeated lookups. The outer class keeps a root panel and two picture views passed to its private
 * constructor. The nested Holder is built only through inflate, which inflates the layout and
 * hands the new root to bind. bind finds each required child by id, casts it to its expected type,
 * and either builds a Holder from the results or throws if any child is absent.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IconBinding implements LayoutBinding {

    @NonNull
    public final LayoutPanel rootView;

    @NonNull
    public final PictureView backgroundView;

    @NonNull
    public final PictureView iconView;

    /**
     * Private, so instances come only from code inside this class; all three references are stored
     * as given and never reassigned.
     */
    private IconBinding(@NonNull LayoutPanel rootView, @NonNull PictureView backgroundView,
                        @NonNull PictureView iconView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.iconView = iconView;
    }

    @NonNull
    @Override
    public LayoutPanel getRootView() {
        return rootView;
    }


    public static final class Holder implements LayoutBinding {

        /**
         * Private, unlike the other fields, and always the same object as rowView, because bind
         * passes the root panel for both constructor arguments.
         */
        @NonNull
        private final LayoutPanel rootView;

        @NonNull
        public final LabelView captionView;

        @NonNull
        public final ActionView actionButton;

        @NonNull
        public final LayoutPanel rowView;

        @NonNull
        public final GapView spacer;

        @NonNull
        public final LayoutPanel container;

        @NonNull
        public final PictureView del_number;

        @NonNull
        public final PictureView badgeView;

        @NonNull
        public final LabelView titleView;

        @NonNull
        public final LabelView subtitleView;

        @NonNull
        public final LabelView valueView;

        @NonNull
        public final LayoutPanel footerView;

        @NonNull
        public final LabelView footerText;

        /**
         * The parameter order differs from the field declaration order, so a new view must be
         * added at the matching position in the call inside bind.
         */
        private Holder(@NonNull LayoutPanel rootView,
                       @NonNull LabelView titleView,
                       @NonNull PictureView del_number,
                       @NonNull LayoutPanel container,
                       @NonNull PictureView badgeView,
                       @NonNull LabelView subtitleView,
                       @NonNull LabelView valueView,
                       @NonNull LayoutPanel rowView,
                       @NonNull GapView spacer,
                       @NonNull LabelView captionView,
                       @NonNull ActionView actionButton,
                       @NonNull LayoutPanel footerView,
                       @NonNull LabelView footerText) {
            this.rootView = rootView;
            this.titleView = titleView;
            this.del_number = del_number;
            this.container = container;
            this.badgeView = badgeView;
            this.subtitleView = subtitleView;
            this.valueView = valueView;
            this.rowView = rowView;
            this.spacer = spacer;
            this.captionView = captionView;
            this.actionButton = actionButton;
            this.footerView = footerView;
            this.footerText = footerText;
        }

        // Looks up every required child view and fails with the id of the first one that is missing.
        @NonNull
        private static Holder bind(@NonNull View rootView) {
            // Assigned just before each lookup so that, when a break leaves the labelled block, it
            // still holds the id of the lookup that returned null; the exception message reads it
            // afterwards.
            int id;
            missingId: {
                id = 2131361913;
                // The MarkerView results are only tested for null and then discarded, so these
                // views must exist in the layout but get no field on Holder.
                if ((MarkerView) ViewLookup.Finder.find(rootView, id) == null) {
                    break missingId;
                }

                id = 2131361929;
                if ((MarkerView) ViewLookup.Finder.find(rootView, id) == null) {
                    break missingId;
                }

                id = 2131361956;
                LabelView titleView = (LabelView) ViewLookup.Finder.find(rootView, id);
                if (titleView == null) {
                    break missingId;
                }

                id = 2131362282;
                PictureView del_number = (PictureView) ViewLookup.Finder.find(rootView, id);
                if (del_number == null) {
                    break missingId;
                }

                id = 2131362283;
                LayoutPanel container = (LayoutPanel) ViewLookup.Finder.find(rootView, id);
                if (container == null) {
                    break missingId;
                }

                id = 2131362284;
                PictureView badgeView = (PictureView) ViewLookup.Finder.find(rootView, id);
                if (badgeView == null) {
                    break missingId;
                }

                id = 2131362540;
                if ((MarkerView) ViewLookup.Finder.find(rootView, id) == null) {
                    break missingId;
                }

                id = 2131362550;
                LabelView subtitleView = (LabelView) ViewLookup.Finder.find(rootView, id);
                if (subtitleView == null) {
                    break missingId;
                }

                id = 2131362551;
                LabelView valueView = (LabelView) ViewLookup.Finder.find(rootView, id);
                if (valueView == null) {
                    break missingId;
                }

                // The root is cast directly rather than looked up by id, so a root of another type
                // fails with a ClassCastException instead of the missing-view exception below.
                LayoutPanel rowView = (LayoutPanel) rootView;

                id = 2131362553;
                GapView spacer = (GapView) ViewLookup.Finder.find(rootView, id);
                if (spacer == null) {
                    break missingId;
                }

                id = 2131362554;
                LabelView captionView = (LabelView) ViewLookup.Finder.find(rootView, id);
                if (captionView == null) {
                    break missingId;
                }

                id = 2131362556;
                ActionView actionButton = (ActionView) ViewLookup.Finder.find(rootView, id);
                if (actionButton == null) {
                    break missingId;
                }

                id = 2131362557;
                LayoutPanel footerView = (LayoutPanel) ViewLookup.Finder.find(rootView, id);
                if (footerView == null) {
                    break missingId;
                }

                id = 2131362559;
                LabelView footerText = (LabelView) ViewLookup.Finder.find(rootView, id);
                if (footerText == null) {
                    break missingId;
                }

                id = 2131362561;
                if ((MarkerView) ViewLookup.Finder.find(rootView, id) == null) {
                    break missingId;
                }

                // Reached only when every lookup succeeded, so every field of the new Holder is
                // non-null, as its annotations require.
                return new Holder(rowView, titleView, del_number, container, badgeView, subtitleView, valueView, rowView, spacer, captionView, actionButton, footerView, footerText);
            }

            // Reached only through a break. getResourceName converts the numeric id into its
            // resource name, so the message names the missing view rather than showing a bare
            // number.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        @NonNull
        public static Holder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
            // Passing false for attachToRoot leaves the new view outside parent, which is used
            // only to build its layout parameters; the caller must add the view to a hierarchy
            // itself. A null parent is accepted.
            View rootView = inflater.inflate(2131558481, parent, false);
            return bind(rootView);
        }

        @NonNull
        @Override
        public LayoutPanel getRootView() {
            // Returns the same object as the public rowView field.
            return rootView;
        }
    }
}
