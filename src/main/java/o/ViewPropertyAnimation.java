/*
 * Periodic animations of single View properties, plus a multi-component variant. computeValue is
 * shared: it reads three values for position f, advances a phase modulo 1 by elapsed time times a
 * rate, records the phase per view and attribute name in the AudioAttributesImplBase map, and
 * returns offset plus multiplier times getArrayClass(phase). Each nested subclass implements apply
 * by writing that value to one View property and returning keepAnimating. MultiFloat keeps several
 * components per curve: addCurve collects them, createSpecializedTypeReference(int) builds
 * TypeReference and its buffers from them, and only then may apply run.
 */
package o;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;

public abstract class ViewPropertyAnimation extends getSkusList {
    public abstract boolean apply(View view, float f, long j, AudioAttributesImplBase v);

    public final float computeValue(float f, long j, View view, AudioAttributesImplBase v) {
        int i;
        // Fills containsTypeVariable for position f: index 1 acts as a rate in cycles per second,
        // index 2 as an offset and index 0 as the multiplier of getArrayClass(phase); j is a
        // timestamp in nanoseconds, as the 1e-9 factor shows.
        TypeReference.getArrayClass(f, this.containsTypeVariable);
        float f2 = this.containsTypeVariable[1];
        // i is the sign of the rate; NaN compares false both ways and gives -1.
        i = (f2 > 0.0f ? 1 : (f2 == 0.0f ? 0 : -1));
        // A zero rate leaves the phase alone, stops animating and returns the offset unchanged.
        if (i == 0) {
            this.keepAnimating = false;
            return this.containsTypeVariable[2];
        }
        // The phase starts from the value saved for this view and attribute name, or from 0 when
        // that lookup yields NaN.
        if (Float.isNaN(this.currentValue)) {
            this.currentValue = v.createSpecializedTypeReference(view, this.toString);
            if (Float.isNaN(this.currentValue)) {
                this.currentValue = 0.0f;
            }
        }
        long j2 = this.createSpecializedTypeReference;
        // Elapsed nanoseconds times 1e-9 times the rate advances the phase, wrapped modulo 1:
        // phase 0.25, 500000000 ns and rate 2 give 1.25, kept as 0.25. Java's % keeps the
        // dividend's sign, so a negative rate keeps the phase in (-1, 0].
        this.currentValue = (float) (((((double) this.currentValue) + ((((double) (j - j2)) * 1.0E-9d) * ((double) f2))) % 1.0d));
        // Remember the current value for this view and attribute
        String name = this.toString;
        float value = this.currentValue;
        // Views missing from the map, or mapped to null, get a fresh name-to-values map; an
        // existing entry only has its first element overwritten, so longer arrays keep their other
        // elements.
        if (!v.containsTypeVariable_4.containsKey(view)) {
            HashMap<String, float[]> map = new HashMap<>();
            map.put(name, new float[]{value});
            ((AbstractMap) v.containsTypeVariable_4).put(view, map);
        } else {
            HashMap<String, float[]> map = (HashMap<String, float[]>) v.containsTypeVariable_4.get(view);
            if (map == null) {
                map = new HashMap<>();
            }
            if (!map.containsKey(name)) {
                map.put(name, new float[]{value});
                ((AbstractMap) v.containsTypeVariable_4).put(view, map);
            } else {
                float[] values = map.get(name);
                // A null or empty array is grown to one element so the phase can be stored.
                if (values == null) {
                    values = new float[0];
                }
                if (values.length <= 0) {
                    values = Arrays.copyOf(values, 1);
                }
                values[0] = value;
                map.put(name, values);
            }
        }
        // Saved after the phase step, so the next call measures elapsed time from this frame.
        this.createSpecializedTypeReference = j;
        // The rate is nonzero on this path, since zero returned earlier, so keepAnimating ends up
        // true here.
        this.keepAnimating = this.containsTypeVariable[0] != 0.0f || i != 0;
        return this.containsTypeVariable[2] + (this.containsTypeVariable[0] * getArrayClass(this.currentValue));
    }

    public static final class ScaleY extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            view.setScaleY(computeValue(f, j, view, v));
            return this.keepAnimating;
        }
    }

    public static final class TranslationX extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            view.setTranslationX(computeValue(f, j, view, v));
            return this.keepAnimating;
        }
    }

    public static final class TranslationY extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            view.setTranslationY(computeValue(f, j, view, v));
            return this.keepAnimating;
        }
    }

    public static final class TranslationZ extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            // Below API 21 computeValue isn't run, so the returned keepAnimating is whatever an
            // earlier call left.
            if (Build.VERSION.SDK_INT >= 21) {
                view.setTranslationZ(computeValue(f, j, view, v));
            }
            return this.keepAnimating;
        }
    }

    public static final class Elevation extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(computeValue(f, j, view, v));
            }
            return this.keepAnimating;
        }
    }

    public static final class PathRotate extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            // The plain apply leaves the view untouched; rotation is only set through applyPath.
            return this.keepAnimating;
        }

        public final boolean applyPath(View view, AudioAttributesImplBase v, float f, long j, double d, double d2) {
            // Adds the direction angle of (d, d2) in degrees to the animated value: d = 1 and d2 =
            // 1 give 45, so a value of 10 sets rotation 55.
            view.setRotation(computeValue(f, j, view, v) + ((float) Math.toDegrees(Math.atan2(d2, d))));
            return this.keepAnimating;
        }
    }

    public static final class Rotation extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            view.setRotation(computeValue(f, j, view, v));
            return this.keepAnimating;
        }
    }

    public static final class RotationX extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            view.setRotationX(computeValue(f, j, view, v));
            return this.keepAnimating;
        }
    }

    public static final class RotationY extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            view.setRotationY(computeValue(f, j, view, v));
            return this.keepAnimating;
        }
    }

    public static final class ScaleX extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            view.setScaleX(computeValue(f, j, view, v));
            return this.keepAnimating;
        }
    }

    public static final class Alpha extends ViewPropertyAnimation {
        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            view.setAlpha(computeValue(f, j, view, v));
            return this.keepAnimating;
        }
    }

    public static final class Progress extends ViewPropertyAnimation {
        private boolean mNoSetProgress = false;

        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            // Views of type onReceive are set directly; any other view is tried through a public
            // setProgress(float) found by reflection.
            if (view instanceof onReceive) {
                ((onReceive) view).setProgress(computeValue(f, j, view, v));
            } else if (!this.mNoSetProgress) {
                Method method;
                try {
                    // The lookup runs again on every call while the method exists; only a failed
                    // lookup is remembered.
                    method = view.getClass().getMethod("setProgress", new Class[]{Float.TYPE});
                } catch (NoSuchMethodException e) {
                    // Once marked, later calls skip the lookup and return false, which stops the
                    // animation.
                    this.mNoSetProgress = true;
                    method = null;
                }
                if (method != null) {
                    try {
                        // Access and invocation failures are ignored, so this frame just leaves
                        // the view unchanged.
                        method.invoke(view, new Object[]{Float.valueOf(computeValue(f, j, view, v))});
                    } catch (IllegalAccessException e) {
                    } catch (InvocationTargetException e) {
                    }
                }
            } else {
                return false;
            }
            return this.keepAnimating;
        }
    }

    public static final class MultiFloat extends ViewPropertyAnimation {
        private float[] outputValues;
        private String propertyName;
        private SparseArray<float[]> specValues = new SparseArray();
        private float[] tempValues;

        public MultiFloat(String spec, SparseArray<getHasBeenHandled> size) {
            // The property name is the second comma-separated field: "a,b" gives "b", and a spec
            // without a comma throws ArrayIndexOutOfBoundsException.
            this.propertyName = spec.split(",")[1];
            this.curves = size;
        }

        private SparseArray<getHasBeenHandled> curves;

        @Override
        public final void createSpecializedTypeReference(int i) {
            int i2;
            int i3;
            int size = this.curves.size();
            // The width comes from the first curve, so at least one curve must exist: COLOR_TYPE
            // and COLOR_DRAWABLE_TYPE give 4 components, anything else 1. Each row then has two
            // extra columns for the curve's spec pair.
            switch (this.curves.valueAt(0).hashCode) {
                case COLOR_TYPE:
                case COLOR_DRAWABLE_TYPE:
                    i2 = 4;
                    break;
                default:
                    i2 = 1;
                    break;
            }
            double[] positions = new double[size];
            i3 = i2 + 2;
            this.tempValues = new float[i3];
            this.outputValues = new float[i2];
            double[][] values = (double[][]) Array.newInstance(Double.TYPE, new int[]{size, i3});
            // Relies on specValues holding an entry at the same index as each curve, as addCurve
            // adds them together.
            for (int i4 = 0; i4 < size; i4++) {
                int keyAt = this.curves.keyAt(i4);
                getHasBeenHandled valueAt = this.curves.valueAt(i4);
                float[] spec = (float[]) this.specValues.valueAt(i4);
                // Keys are percentages: key 50 becomes position 0.5.
                positions[i4] = ((double) keyAt) * 0.01d;
                valueAt.getArrayClass(this.tempValues);
                for (i3 = 0; i3 < this.tempValues.length; i3++) {
                    values[i4][i3] = (double) this.tempValues[i3];
                }
                // The last two columns get the two floats given to addCurve, overwriting what
                // getArrayClass wrote there.
                values[i4][i2] = (double) spec[0];
                i3 = i2 + 1;
                values[i4][i3] = (double) spec[1];
            }
            // tempValues, outputValues and TypeReference are only set here, so this must run
            // before apply.
            this.TypeReference = getPriceAmountMicros.containsTypeVariable(i, positions, values);
        }

        @Override
        public final void containsTypeVariable(int i, float f, float f2, int i2, float f3) {
            // Points for this class can only be added with addCurve.
            throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute,...)");
        }

        public final void addCurve(int i, getHasBeenHandled curve, float f, int i2, float f2) {
            this.curves.append(i, curve);
            this.specValues.append(i, new float[]{f, f2});
            // getRawType keeps the largest i2 passed in over all curves.
            this.getRawType = Math.max(this.getRawType, i2);
        }

        @Override
        public final boolean apply(View view, float f, long j, AudioAttributesImplBase v) {
            int i;
            // tempValues now holds the components for position f followed by the rate and the
            // offset; the parameter f is reused for the offset.
            TypeReference.getArrayClass(f, this.tempValues);
            float[] values = this.tempValues;
            float f2 = values[values.length - 2];
            f = values[values.length - 1];
            long j2 = this.createSpecializedTypeReference;
            if (Float.isNaN(this.currentValue)) {
                this.currentValue = v.createSpecializedTypeReference(view, this.propertyName);
                if (Float.isNaN(this.currentValue)) {
                    this.currentValue = 0.0f;
                }
            }
            // Same phase step as computeValue, except the phase isn't recorded in the shared map.
            this.currentValue = (float) (((((double) this.currentValue) + ((((double) (j - j2)) * 1.0E-9d) * ((double) f2))) % 1.0d));
            this.createSpecializedTypeReference = j;
            float arrayClass = getArrayClass(this.currentValue);
            this.keepAnimating = false;
            // Each component is its amplitude times getArrayClass(phase) plus the shared offset:
            // amplitude 2, offset 10 and a getArrayClass result of 0.5 give 11. keepAnimating
            // becomes true if any amplitude is nonzero.
            for (i = 0; i < this.outputValues.length; i++) {
                this.keepAnimating |= this.tempValues[i] != 0.0f;
                this.outputValues[i] = (this.tempValues[i] * arrayClass) + f;
            }
            // The components go, with the first curve and the view, to
            // nativeOnQueryPurchasesResponse.containsTypeVariable.
            nativeOnQueryPurchasesResponse.containsTypeVariable((getHasBeenHandled) this.curves.valueAt(0), view, this.outputValues);
            // A nonzero rate keeps animating even when every amplitude is zero.
            if (f2 != 0.0f) {
                this.keepAnimating = true;
            }
            return this.keepAnimating;
        }
    }
}
