/*
 * Builds AppDialog instances with a themed context and a filled, shaped background inset from the
 * window edges. The constructor reads four insets and a fill colour from the dialog style and
 * swaps left and right in right-to-left layouts. On API 28 and above it also applies the theme's
 * dialog corner radius to every corner. create wraps that background in an InsetDrawable and
 * installs a touch listener that gets the same insets. The with* methods forward to the base
 * builder. withPositiveButton, also reached through setPositiveButton, first runs a reflective
 * check against a checker object cached in static fields.
 */
package app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class StyledDialogBuilder extends AppDialog.Builder {
    /**
     * Byte table read only by decodeSecondary.
     */
    private static byte[] secondaryTable = {37, -38, -101, -123, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, 39, -42, 13, 1,
            11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6};
    public static final int SEED_LOW;
    /**
     * Byte table read only by decodePrimary; it is filled in the static block.
     */
    private static byte[] primaryTable;
    public static final int SEED_HIGH;
    private static final int DEF_STYLE_ATTR;
    private static final int DEF_STYLE_RES;
    private static final int THEME_OVERLAY_ATTR;
    /**
     * Insets in pixels, left, top, right and bottom, after any right-to-left swap; create uses
     * them for both the background and the touch listener.
     */
    private final Rect backgroundInsets;
    /**
     * Set once in the constructor, so every dialog created by this builder shares this one
     * drawable instance.
     */
    private Drawable background;

    static {
        SEED_LOW = 109;
        primaryTable = new byte[]{23, 125, -7, 54, -20, 3, -21, -4, -1, -2, 47, -58, -22, -7, 59, -26, -41, -24, 4, -20, 6,
                -18, -12, 30, -27, -17, 6, -3, -10, -25, -4, -7, 6, -16, -13, 44, -54, -7, -3, -4, -1, -5, -26, 4, -13,
                -6};
        SEED_HIGH = 110;
        // These hold the same style attribute, style resource and overlay attribute that the
        // constructor, createBaseContext and getDialogThemeData pass as literals.
        DEF_STYLE_ATTR = com.calmezo.camera.utils.R.attr.alertDialogStyle;
        DEF_STYLE_RES = 2131951932;
        THEME_OVERLAY_ATTR = 2130903933;
    }

    @Override
    public final AppDialog.Builder setPositiveButton(CharSequence sequence, DialogInterface.OnClickListener listener) {
        // Routes the base API through withPositiveButton so that the check runs for these callers
        // too.
        return withPositiveButton(sequence, listener);
    }

    public StyledDialogBuilder(Context context) {
        // The byte argument only selects the private constructor.
        this(context, (byte) 0);
    }

    private StyledDialogBuilder(Context context, byte b) {
        // The base builder gets a context wrapped with the dialog style and the overlay, plus the
        // overlay's resource id. From the next line on, the context held in params replaces the
        // caller's.
        super(createBaseContext(context), getDialogThemeData(context));
        context = params.context;
        Resources.Theme theme = context.getTheme();
        TypedArray attributes = ThemeSupport.Attributes.TypeReference.obtainStyled(context, null, Styleables.DialogStyle.ATTRS, com.calmezo.camera.utils.R.attr.alertDialogStyle, 2131951932);
        // Each inset falls back to a dimension resource when the style leaves its attribute unset.
        // Attribute indexes 2, 3, 1 and 0 feed left, top, right and bottom.
        int dimensionPixelSize = attributes.getDimensionPixelSize(2, context.getResources().getDimensionPixelSize(2131100072));
        int dimensionPixelSize2 = attributes.getDimensionPixelSize(3, context.getResources().getDimensionPixelSize(2131100073));
        int dimensionPixelSize3 = attributes.getDimensionPixelSize(1, context.getResources().getDimensionPixelSize(2131100071));
        int dimensionPixelSize4 = attributes.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(2131100070));
        // The TypedArray is recycled as soon as the four values are read.
        attributes.recycle();
        // In right-to-left layouts the left and right insets trade places.
        if (Build.VERSION.SDK_INT >= 17 && context.getResources().getConfiguration().getLayoutDirection() == 1) {
            // Example: insets of 24, 80, 16, 80 become 16, 80, 24, 80.
            int i = dimensionPixelSize3;
            dimensionPixelSize3 = dimensionPixelSize;
            dimensionPixelSize = i;
        }
        this.backgroundInsets = new Rect(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize3, dimensionPixelSize4);
        int componentType = TypeReference$SpecializedTypeReference.TypeReference.resolveColor(context, 2130903365, getClass().getCanonicalName());
        ShapedBackgroundDrawable drawable = new ShapedBackgroundDrawable(context, null, com.calmezo.camera.utils.R.attr.alertDialogStyle, 2131951932);
        drawable.applyContext(context);
        ColorStateList valueOf = ColorStateList.valueOf(componentType);
        // The drawable is refreshed only when a different colour list object is set; onStateChange
        // then applies the new fill.
        if (drawable.state.fillColor != valueOf) {
            drawable.state.fillColor = valueOf;
            drawable.onStateChange(drawable.getState());
        }
        // dialogCornerRadius exists only from API 28 on, so older versions keep the corners given
        // by the style.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(params.context.getResources().getDisplayMetrics());
            // Type 5 is TypedValue.TYPE_DIMENSION. A value of another type, or a negative radius,
            // leaves the shape unchanged.
            if (typedValue.type == 5 && dimension >= 0.0f) {
                AccountTransferException accountTransferException = drawable.state.shapeModel;
                // A builder copied from the current shape model gets the same radius on all four
                // corners, and the rebuilt model replaces the drawable's shape.
                AccountTransferException.TypeReference typeReference = new AccountTransferException.TypeReference(accountTransferException);
                typeReference.topLeft = new AuthProxy(dimension);
                typeReference.topRight = new AuthProxy(dimension);
                typeReference.bottomRight = new AuthProxy(dimension);
                typeReference.bottomLeft = new AuthProxy(dimension);
                drawable.setShapeAppearanceModel(new AccountTransferException(typeReference, (byte) 0));
            }
        }
        this.background = drawable;
    }

    /**
     * When the theme defines the overlay attribute with non-zero data, the wrapped context is
     * themed with it. Otherwise the wrapped context is returned as it is.
     */
    private static Context createBaseContext(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (!theme.resolveAttribute(2130903933, typedValue, true)) {
            typedValue = null;
        }
        int i = typedValue == null ? 0 : typedValue.data;
        Context wrapped = PlaybackStateCompat$CustomAction.wrapContext(context, null, com.calmezo.camera.utils.R.attr.alertDialogStyle, 2131951932);
        return i == 0 ? wrapped : new ThemedContext(wrapped, i);
    }

    /**
     * Reads the same attribute from the caller's context and returns its data, or 0 when the theme
     * lacks it.
     */
    private static int getDialogThemeData(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (!theme.resolveAttribute(2130903933, typedValue, true)) {
            typedValue = null;
        }
        return typedValue == null ? 0 : typedValue.data;
    }

    @Override
    public final AppDialog create() {
        AppDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        Drawable drawable = this.background;
        // Elevation is copied from the decor view only when the background is the shaped drawable
        // made in the constructor.
        if (drawable instanceof ShapedBackgroundDrawable) {
            ((ShapedBackgroundDrawable) drawable).setElevationValue(PicoEvent.elevationOf(decorView));
        }
        drawable = this.background;
        Rect rect = this.backgroundInsets;
        // The touch listener receives the same Rect that sizes the transparent margin of the inset
        // background.
        window.setBackgroundDrawable(new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new InsetTouchListener(dialog, this.backgroundInsets));
        return dialog;
    }

    public final StyledDialogBuilder withTitle(CharSequence charSequence) {
        // Each with* method casts the base setter's result back to this type, which works only
        // when that setter returns this builder.
        return (StyledDialogBuilder) super.setTitle(charSequence);
    }

    public final StyledDialogBuilder withMessage(CharSequence charSequence) {
        return (StyledDialogBuilder) super.setMessage(charSequence);
    }

    public final StyledDialogBuilder withPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        // Before the button is set, two values of a cached checker object are compared; a mismatch is reported and ends in a crash.
        try {
            // The three arguments to each EncryptedClasses.resolve call are computed from platform
            // calls; they select the class whose static fields and methods are used below.
            long cpuTime = android.os.Process.getElapsedCpuTime();
            char key = (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
            int offset = Color.red(0) + 2280;
            float complexToFloat = TypedValue.complexToFloat(0);
            // This static field holds the realtime of the last check; -1 means no check has run
            // yet.
            long lastCheck = ((Class) EncryptedClasses.resolve(key, offset,
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 12))
                    .getField("containsTypeVariable").getLong(null);
            Object checker;
            // A checker created less than 1889 ms ago is reused.
            if (lastCheck != -1L && lastCheck + 1889L >= SystemClock.elapsedRealtime()) {
                // The cached checker is read from a static field; the else branch builds a new one
                // and stores it there.
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                checker = ((Class) EncryptedClasses.resolve((char) (packedPosition < 0L ? -1
                        : packedPosition == 0L ? 0 : 1),
                        2280 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        12 - TextUtils.indexOf("", "", 0, 0))).getField("getArrayClass").get(null);
            } else {
                // Class and method names are decoded from primaryTable at run time. A static
                // no-argument method of that class is then invoked to obtain a Context.
                byte[] table = StyledDialogBuilder.primaryTable;
                byte b = (byte) -table[8];
                byte b1 = (byte) table[8];
                Object[] className = new Object[1];
                decodePrimary(b, b1, (byte) (b1 + 1), className);
                Class<?> holderClass = Class.forName((String) className[0]);
                byte[] table1 = StyledDialogBuilder.primaryTable;
                byte b2 = (byte) (table1[8] + 1);
                byte b3 = (byte) -table1[17];
                byte b4 = (byte) -table1[8];
                Object[] methodName = new Object[1];
                decodePrimary(b2, b3, b4, methodName);
                Context context = (Context) holderClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without an application context the check is skipped and the button is set
                // directly.
                if (context == null) {
                    return (StyledDialogBuilder) super.setPositiveButton(charSequence, onClickListener);
                }
                Object verifier;
                try {
                    // The verifier is constructed reflectively from the application context.
                    Object[] args = {context};
                    verifier = ((Class) EncryptedClasses.resolve((char) (ViewConfiguration.getFadingEdgeLength()
                            >> 16), TextUtils.getTrimmedLength("") + 2280, 11 - TextUtils.lastIndexOf("", '0', 0, 0)))
                            .getDeclaredConstructor(Context.class).newInstance(args);
                } catch (Throwable e) {
                    // Reflection wrappers are peeled off, so the cause, when there is one, reaches
                    // the outer handler; the same pattern repeats below.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int objectCode;
                try {
                    // A helper whose names are decoded from secondaryTable maps this builder to an
                    // int. The verifier then turns that int into the checker.
                    Object[] args = {this};
                    byte b5 = (byte) secondaryTable[5];
                    byte b6 = (byte) (b5 - 1);
                    Object[] helperName = new Object[1];
                    decodeSecondary(b5, b6, (byte) b6, helperName);
                    Class<?> helperClass = Class.forName((String) helperName[0]);
                    byte b7 = (byte) (secondaryTable[5] - 1);
                    byte b8 = (byte) secondaryTable[5];
                    Object[] helperMethod = new Object[1];
                    decodeSecondary(b7, b8, (byte) (b8 - 1), helperMethod);
                    objectCode = (Integer) helperClass.getMethod((String) helperMethod[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = {objectCode};
                    char deadChar = (char) KeyEvent.getDeadChar(0, 0);
                    int offset1 = TextUtils.getTrimmedLength("") + 2280;
                    long cpuTime1 = android.os.Process.getElapsedCpuTime();
                    checker = ((Class) EncryptedClasses.resolve(deadChar, offset1,
                            13 - (cpuTime1 < 0L ? -1 : cpuTime1 == 0L ? 0 : 1)))
                            .getMethod("containsTypeVariable", int.class).invoke(verifier, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new checker and the current realtime are stored in the static fields, so the
                // next call can take the cached branch.
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ((Class) EncryptedClasses.resolve((char) (degrees > 0.0 ? 1
                        : degrees == 0.0 ? 0 : -1),
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2279,
                        TextUtils.indexOf("", '0') + 13)).getField("getArrayClass").set(null, checker);
                Long now = SystemClock.elapsedRealtime();
                ((Class) EncryptedClasses.resolve((char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                        2280 - (KeyEvent.getMaxKeyCode() >> 16), 12 - View.MeasureSpec.getMode(0)))
                        .getField("containsTypeVariable").set(null, now);
            }
            // Two int values are read from the checker through no-argument methods, and the check
            // passes only when they are equal.
            int expectedValue;
            try {
                char green = (char) Color.green(0);
                long threadTime = SystemClock.currentThreadTimeMillis();
                expectedValue = (Integer) ((Class) EncryptedClasses.resolve(green,
                        2887 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                        TextUtils.indexOf("", '0', 0) + 30)).getMethod("getComponentType", null).invoke(checker, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int reportedValue;
            try {
                reportedValue = (Integer) ((Class) EncryptedClasses.resolve((char) (ViewConfiguration.getScrollDefaultDelay()
                        >> 16), TextUtils.getTrimmedLength("") + 2886, 29 - View.resolveSize(0, 0)))
                        .getMethod("getArrayClass", null).invoke(checker, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // On a mismatch, a detail object from the checker is reported together with both
            // values and the code 256 before the crash.
            if (reportedValue != expectedValue) {
                List list = new ArrayList<>();
                Object details;
                try {
                    char fadeKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    int offset1 = TextUtils.lastIndexOf("", '0', 0) + 2887;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    details = ((Class) EncryptedClasses.resolve(fadeKey, offset1,
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 29))
                            .getMethod("containsTypeVariable", null).invoke(checker, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(details);
                IntegrityReporter.report(new IStatusCallback$Stub(reportedValue, expectedValue, 256, list));
                // With reportedValue 3 the array has three slots and values[2] is set, then the
                // index 3·2 % 2 − 1 = −1 throws ArrayIndexOutOfBoundsException, so the Toast is
                // never shown. The product of two consecutive ints is always even, so the index is
                // always −1. A value of 0 already fails at values[−1], and a negative value fails
                // when the array is created.
                int[] values = new int[reportedValue];
                int last = reportedValue - 1;
                values[last] = 1;
                Toast.makeText(null, values[reportedValue * last % 2 - 1], 1).show();
            }
            // Reached when both values agree, or from the cached branch after a matching
            // comparison.
            return (StyledDialogBuilder) super.setPositiveButton(charSequence, onClickListener);
        } catch (Throwable thrown) {
            // Any throwable, checked ones from reflection included, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public final StyledDialogBuilder withNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        return (StyledDialogBuilder) super.setNegativeButton(charSequence, onClickListener);
    }

    public final StyledDialogBuilder withNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        return (StyledDialogBuilder) super.setNeutralButton(charSequence, onClickListener);
    }

    public final StyledDialogBuilder withCancelable(boolean z) {
        return (StyledDialogBuilder) super.setCancelable(z);
    }

    public final StyledDialogBuilder withOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        return (StyledDialogBuilder) super.setOnCancelListener(onCancelListener);
    }

    public final StyledDialogBuilder withOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        return (StyledDialogBuilder) super.setOnDismissListener(onDismissListener);
    }

    public final StyledDialogBuilder withItems(CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
        return (StyledDialogBuilder) super.setItems(charSequenceArr, onClickListener);
    }

    public final StyledDialogBuilder withAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener) {
        return (StyledDialogBuilder) super.setAdapter(listAdapter, onClickListener);
    }

    public final StyledDialogBuilder withView(View view) {
        return (StyledDialogBuilder) super.setView(view);
    }

    // Decodes a string from primaryTable into out[0].
    private static void decodePrimary(short s, byte b, int i, Object[] out) {
        // The output has (s << 3) + 18 bytes. The first byte is i·2 + 97, and each later byte is
        // the previous one minus the next table byte minus 7.
        int value = i * 2 + 97;
        int length = (s << 3) + 18;
        byte[] table = StyledDialogBuilder.primaryTable;
        int index = b + 4;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            int start;
            index = start = index;
            position = 0;
            value = length - start - 7;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == length) {
                // String(bytes, 0) makes each byte the low 8 bits of a char whose high byte is 0.
                out[0] = new String(bytes, 0);
                return;
            }
            // index is advanced before this read, so the first table byte used is at b + 5.
            byte delta = table[index];
            position = next;
            value = value - delta - 7;
        }
    }

    // Decodes a string from secondaryTable into out[0].
    private static void decodeSecondary(byte b, byte b1, int i, Object[] out) {
        // The output has 16 − i·2 bytes. The first byte is b + 105, and each later byte is the
        // previous one minus the next table byte plus 2; the first read is at 19 − b1·15.
        int index = 18 - b1 * 15;
        int value = b + 105;
        byte[] table = StyledDialogBuilder.secondaryTable;
        int length = 16 - i * 2;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            value = length - index + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            index++;
            if (next == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[index];
            position = next;
            value = value - delta + 2;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as itself. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
