/*
 * Gathers the references for one screen's views and helpers into a single object that cannot be
 * repointed, and keeps in a nested class the static int arrays of attribute resource ids that
 * themed views read. ComponentBinding and its nested Attrs are each built only through a private
 * constructor that copies every argument into a final field with no checks, so null arguments are
 * kept as given. The attribute arrays are static and shared by every caller. For code that reads
 * styled attribute values by position, each array's element order fixes those positions.
 */
package app;
import android.widget.SeekBar;

/**
 * Every instance field is final and set once in the constructor, so a binding cannot be repointed
 * after creation; showing a different view tree needs a new instance.
 */
public final class ComponentBinding implements ResourceSet {
    private static int accessCount = 0;
    private static int accessStep = 1;
    /**
     * The only private instance field; unlike the others it cannot be read from outside the class
     * by field access.
     */
    private final ViewHandle rootView;
    public final Theme theme;
    public final Config config;
    public final Holder headerHolder;
    public final Binding primaryBinding;
    public final Holder bodyHolder;
    public final Mapping mapping;
    public final Layout mainLayout;
    public final Resolver primaryResolver;
    public final Holder footerHolder;
    public final Holder titleHolder;
    public final ViewHandle primaryView;
    public final Resolver secondaryResolver;
    public final ViewHandle secondaryView;
    public final Flags flags;
    public final Styles styles;
    public final Holder iconHolder;
    public final Holder contentHolder;
    public final Holder actionHolder;
    public final Binding secondaryBinding;
    public final Holder statusHolder;
    public final Binding detailBinding;
    public final ContentTarget contentTarget;
    public final Layout detailLayout;

    /**
     * Private, so instances can be made only by code inside ComponentBinding, Attrs included.
     * Arguments are stored with no null checks. Many parameters share a type (several Holder,
     * Binding, ViewHandle, Resolver and Layout arguments), so swapping two of the same type at a
     * call site compiles silently and binds the wrong reference.
     */
    private ComponentBinding(ViewHandle rootView, Theme theme, Config config, Holder headerHolder, Binding primaryBinding, Holder bodyHolder, Mapping mapping, Layout mainLayout, Resolver primaryResolver, Holder footerHolder, Holder titleHolder, ViewHandle primaryView, Resolver secondaryResolver, ViewHandle secondaryView, Flags flags, Styles styles, Holder iconHolder, Holder contentHolder, Holder actionHolder, Binding secondaryBinding, Holder statusHolder, Binding detailBinding, ContentTarget contentTarget, Layout detailLayout) {
        this.rootView = rootView;
        this.theme = theme;
        this.config = config;
        this.headerHolder = headerHolder;
        this.primaryBinding = primaryBinding;
        this.bodyHolder = bodyHolder;
        this.mapping = mapping;
        this.mainLayout = mainLayout;
        this.primaryResolver = primaryResolver;
        this.footerHolder = footerHolder;
        this.titleHolder = titleHolder;
        this.primaryView = primaryView;
        this.secondaryResolver = secondaryResolver;
        this.secondaryView = secondaryView;
        this.flags = flags;
        this.styles = styles;
        this.iconHolder = iconHolder;
        this.contentHolder = contentHolder;
        this.actionHolder = actionHolder;
        this.secondaryBinding = secondaryBinding;
        this.statusHolder = statusHolder;
        this.detailBinding = detailBinding;
        this.contentTarget = contentTarget;
        this.detailLayout = detailLayout;
    }

    /** Styleable attribute arrays and the views they are applied to. */
    public static final class Attrs implements ResourceSet {
        private static int attrAccessCount = 0;
        private static int attrAccessStep = 1;
        /**
         * Positions follow declaration order: background is index 0, touchscreenBlocksFocus 1,
         * keyboardNavigationCluster 2 and the library elevation attribute 3, then four literal ids
         * at indices 4 through 7. Inserting an entry shifts every later index.
         */
        public static final int[] focusContainerAttrs = {android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, com.calmezo.camera.utils.R.attr.elevation, 2130903586, 2130903894, 2130903895, 2130904309};
        public static final int[] containerChildAttrs = {2130903890, 2130903891, 2130903892};
        /**
         * The platform indeterminate attribute is index 0, and eight literal ids follow at indices
         * 1 to 8.
         */
        public static final int[] indeterminateAttrs = {android.R.attr.indeterminate, 2130903722, 2130903757, 2130904000, 2130904240, 2130904242, 2130904512, 2130904515, 2130904520};
        /**
         * The library backgroundTint and elevation attributes take indices 0 and 1, so the first
         * literal id is read at index 2.
         */
        public static final int[] tintedBarAttrs = {com.calmezo.camera.utils.R.attr.backgroundTint, com.calmezo.camera.utils.R.attr.elevation, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903725, 2130903994, 2130904077, 2130904106, 2130904108, 2130904109, 2130904195};
        /**
         * Holds the platform elevation at index 2 and a library backgroundTint at index 3, so
         * platform and library attributes are separate entries. Every id in windowInsetsAttrs also
         * appears here at a different position; for example, 2130903926 is index 13 here but index
         * 0 there.
         */
        public static final int[] sizedPanelAttrs = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, com.calmezo.camera.utils.R.attr.backgroundTint, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903159, 2130903160, 2130903161, 2130903695, 2130903926, 2130903928, 2130903929, 2130904106, 2130904108, 2130904109, 2130904112, 2130904227, 2130904235};
        /**
         * minWidth and minHeight are indices 0 and 1, and the eleven card and content padding
         * attributes from the in-app messaging display library's R class fill indices 2 to 12.
         */
        public static final int[] cardAttrs = {android.R.attr.minWidth, android.R.attr.minHeight, com.google.firebase.inappmessaging.display.R.attr.cardBackgroundColor, com.google.firebase.inappmessaging.display.R.attr.cardCornerRadius, com.google.firebase.inappmessaging.display.R.attr.cardElevation, com.google.firebase.inappmessaging.display.R.attr.cardMaxElevation, com.google.firebase.inappmessaging.display.R.attr.cardPreventCornerOverlap, com.google.firebase.inappmessaging.display.R.attr.cardUseCompatPadding, com.google.firebase.inappmessaging.display.R.attr.contentPadding, com.google.firebase.inappmessaging.display.R.attr.contentPaddingBottom, com.google.firebase.inappmessaging.display.R.attr.contentPaddingLeft, com.google.firebase.inappmessaging.display.R.attr.contentPaddingRight, com.google.firebase.inappmessaging.display.R.attr.contentPaddingTop};
        /**
         * The seven platform attributes occupy indices 0 to 6, so the first literal id is index 7;
         * the library closeIcon sits among the literal ids rather than with the platform entries.
         */
        public static final int[] closableChipAttrs = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, 2130903266, 2130903267, 2130903271, 2130903272, 2130903275, 2130903276, 2130903277, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903290, 2130903291, 2130903292, 2130903294, com.calmezo.camera.utils.R.attr.closeIcon, 2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316, 2130903553, 2130903723, 2130903737, 2130903742, 2130904197, 2130904227, 2130904235, 2130904244, 2130904418, 2130904433};
        public static final int[] selectionGroupAttrs = {2130903265, 2130903286, 2130903287, 2130903288, 2130904223, 2130904258, 2130904260};
        public static final int[] indicatorAttrs = {2130903306, 2130903309};
        /**
         * Its index 1 entry, 2130903959, is the sole entry of pointerAttrs, where it is index 0.
         */
        public static final int[] indicatorStyleAttrs = {2130903307, 2130903959, 2130904224};
        /**
         * The library elevation is index 1, after one literal id at index 0.
         */
        public static final int[] panelElevationAttrs = {2130903320, com.calmezo.camera.utils.R.attr.elevation, 2130903605, 2130903723, 2130904244, 2130904250};
        /**
         * Shares its index 0 entry with singleBehaviorAttrs, which holds only that id; the second
         * id here is at index 1.
         */
        public static final int[] behaviorAttrs = {2130903151, 2130903152};
        public static final int[] floatingButtonAttrs = {android.R.attr.enabled, com.calmezo.camera.utils.R.attr.backgroundTint, com.calmezo.camera.utils.R.attr.backgroundTintMode, 2130903166, com.calmezo.camera.utils.R.attr.elevation, 2130903553, 2130903619, 2130903620, 2130903723, 2130903735, 2130903987, 2130904159, 2130904197, 2130904227, 2130904235, 2130904244, 2130904564};
        public static final int[] singleBehaviorAttrs = {2130903151};
        public static final int[] titleAttrs = {2130903792, 2130903898};
        /**
         * Every entry also appears in sizedPanelAttrs, and the ids 2130904106, 2130904108 and
         * 2130904109 also appear in tintedBarAttrs.
         */
        public static final int[] windowInsetsAttrs = {2130903926, 2130903928, 2130903929, 2130904106, 2130904108, 2130904109, 2130904112};
        public static final int[] scrollAttrs = {2130903755, 2130903759};
        public static final int[] actionAttrs = {2130903131, 2130903132, 2130903133, 2130903134};
        public static final int[] dropDownAttrs = {android.R.attr.inputType, android.R.attr.popupElevation, 2130904253, 2130904254, 2130904255, 2130904256};
        /**
         * Six platform attributes fill indices 0 to 5, with checkable at 5. The library tint and
         * icon attributes are spread among the literal ids, at indices 6, 7, 9, 10, 14 and 15.
         */
        public static final int[] iconButtonAttrs = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, com.calmezo.camera.utils.R.attr.backgroundTint, com.calmezo.camera.utils.R.attr.backgroundTintMode, 2130903407, com.calmezo.camera.utils.R.attr.elevation, com.calmezo.camera.utils.R.attr.icon, 2130903738, 2130903739, 2130903740, com.calmezo.camera.utils.R.attr.iconTint, com.calmezo.camera.utils.R.attr.iconTintMode, 2130904197, 2130904227, 2130904235, 2130904311, 2130904312, 2130904498};
        public static final int[] buttonGroupAttrs = {2130903264, 2130904223, 2130904260};
        public static final int[] fullscreenAttrs = {android.R.attr.windowFullscreen, 2130903448, 2130903449, 2130903450, 2130903451, 2130904088, 2130904177, 2130904603, 2130904604, 2130904605};
        /**
         * The four platform insets are indices 0 to 3 here but indices 1 to 4 in iconButtonAttrs,
         * where background comes first.
         */
        public static final int[] insetAttrs = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, 2130903773, 2130903785, 2130903786, 2130903793, 2130903794, 2130903798};
        public static final int[] checkableCardAttrs = {android.R.attr.checkable, 2130903219, 2130903266, 2130903268, 2130903269, 2130903270, 2130903271, 2130904197, 2130904227, 2130904235, 2130904297, 2130904311, 2130904312};
        /**
         * button is index 0 and buttonCompat index 1. The two entries of buttonTintAttrs sit at
         * indices 5 and 10 here.
         */
        public static final int[] checkBoxAttrs = {android.R.attr.button, com.calmezo.camera.utils.R.attr.buttonCompat, 2130903193, 2130903195, 2130903196, com.calmezo.camera.utils.R.attr.buttonTint, 2130903257, 2130903273, 2130903556, 2130903562, 2130904565};
        /**
         * The same two ids as checkBoxAttrs indices 5 and 10, repacked as indices 0 and 1.
         */
        public static final int[] buttonTintAttrs = {com.calmezo.camera.utils.R.attr.buttonTint, 2130904565};
        /**
         * This pair also appears in sizedPanelAttrs at indices 20 and 21, and in
         * closableChipAttrs, floatingButtonAttrs, iconButtonAttrs, checkableCardAttrs and
         * textInputAttrs.
         */
        public static final int[] shapeAttrs = {2130904227, 2130904235};
        /**
         * Holds both the platform and the library lineHeight at indices 1 and 2, so a value set
         * under either namespace can be read. It differs from textLineHeightAttrs only at index 0.
         */
        public static final int[] lineSpacingAttrs = {android.R.attr.letterSpacing, android.R.attr.lineHeight, com.calmezo.camera.utils.R.attr.lineHeight};
        /**
         * textAppearance replaces letterSpacing at index 0, and the two lineHeight entries keep
         * indices 1 and 2.
         */
        public static final int[] textLineHeightAttrs = {android.R.attr.textAppearance, android.R.attr.lineHeight, com.calmezo.camera.utils.R.attr.lineHeight};
        public static final int[] dialAttrs = {2130903308, 2130903809};
        public static final int[] pointerAttrs = {2130903959};
        public static final int[] markAttrs = {2130903158};
        public static final int[] edgeAttrs = {2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412};
        /**
         * icon, layout and text are indices 0, 1 and 2.
         */
        public static final int[] itemAttrs = {android.R.attr.icon, android.R.attr.layout, android.R.attr.text};
        /**
         * A run of consecutive ids with gaps after 2130904362 and after 2130904364, so position is
         * not the id minus the first id past those gaps; 2130904364 is index 22, not 23.
         */
        public static final int[] stripAttrs = {2130904341, 2130904342, 2130904343, 2130904344, 2130904345, 2130904346, 2130904347, 2130904348, 2130904349, 2130904350, 2130904351, 2130904352, 2130904353, 2130904354, 2130904355, 2130904356, 2130904357, 2130904358, 2130904359, 2130904360, 2130904361, 2130904362, 2130904364, 2130904366, 2130904367, 2130904368};
        /**
         * The platform fontFamily is index 10 and the library fontFamily index 12, with
         * textFontWeight between them. fontVariationSettings comes from yet another library's R
         * class.
         */
        public static final int[] textAppearanceAttrs = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, com.calmezo.camera.utils.R.attr.fontFamily, com.google.firebase.R.attr.fontVariationSettings, com.calmezo.camera.utils.R.attr.textAllCaps, com.calmezo.camera.utils.R.attr.textLocale};
        public static final int[] editAttrs = {2130904423};
        /**
         * Seven platform attributes fill indices 0 to 6, so the first literal id is index 7. The
         * list continues onto the next source line without changing the order.
         */
        public static final int[] textInputAttrs = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903545, 2130903546, 2130903547,
                2130903548, 2130903549, 2130903550, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903563, 2130903564, 2130903587, 2130903718, 2130903719, 2130903720, 2130903721, 2130903726, 2130903727, 2130903728, 2130903729, 2130904116, 2130904117, 2130904118, 2130904119, 2130904120, 2130904134, 2130904135, 2130904136, 2130904155, 2130904156, 2130904157, 2130904227, 2130904235, 2130904286, 2130904287, 2130904288, 2130904289, 2130904290, 2130904326, 2130904327, 2130904328};
        /**
         * textAppearance is index 0, followed by two literal ids at 1 and 2.
         */
        public static final int[] textAppearanceOverrideAttrs = {android.R.attr.textAppearance, 2130903551, 2130903552};
        /**
         * The only private field of Attrs; the remaining view references are public final and set
         * once, like the outer class's.
         */
        private final ViewHandle addFab;
        public final Holder addFrag;
        public final ViewHandle addPopupBoxes;
        public final Holder addRecyclerviews;
        public final Binding addSnackbar;
        public final Holder borderTexts;
        public final Holder chipGroups;
        public final Holder textInputs;
        /**
         * The only field typed with a platform widget class instead of one of the program's own
         * types.
         */
        public final SeekBar seekbars;
        public final Binding tabLayouts;
        public final Binding textViews;

        /**
         * Stores each argument unchecked. Five Holder, three Binding and two ViewHandle parameters
         * share types, so arguments of the same type can be swapped at a call site without a
         * compile error.
         */
        private Attrs(ViewHandle addFab, Holder addFrag, ViewHandle addPopupBoxes, Holder addRecyclerviews, Binding addSnackbar, Holder borderTexts, Holder chipGroups, Holder textInputs, SeekBar seekbars, Binding tabLayouts, Binding textViews) {
            this.addFab = addFab;
            this.addFrag = addFrag;
            this.addPopupBoxes = addPopupBoxes;
            this.addRecyclerviews = addRecyclerviews;
            this.addSnackbar = addSnackbar;
            this.borderTexts = borderTexts;
            this.chipGroups = chipGroups;
            this.textInputs = textInputs;
            this.seekbars = seekbars;
            this.tabLayouts = tabLayouts;
            this.textViews = textViews;
        }
    }
}
