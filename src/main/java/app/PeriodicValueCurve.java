/*
 * Collects keyed wave points and evaluates an oscillating value for an input clamped to 0 through
 * 1. setPoint appends points and records the curve's wave shape and cycle mode. setup must run
 * afterwards: it sorts the points by position, copies them into a WaveState, feeds positions and
 * periods to the oscillator, rescales the periods and builds the oscillator's cumulative area
 * table, then fits a spline over offset, phase and amplitude. getValue reads that state to turn an
 * input into offset plus wave times amplitude.
 */
package app;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import o.SidecarCompat$TranslatingCallback;

public abstract class PeriodicValueCurve {
    public String label;
    /**
     * Built by setup and null until setup runs with at least one point, so calling getValue before
     * that throws NullPointerException.
     */
    private WaveState state;

    /**
     * Last shape given to setPoint; setup passes it to the oscillator's setType together with
     * customWaveShape.
     */
    public int waveShape = 0;
    public String customWaveShape = null;
    /**
     * Handed to WaveState as its mode; setPoint overwrites it only when the given mode is not -1.
     */
    public int cycleMode = 0;
    /**
     * Kept in insertion order until setup sorts it by position in place.
     */
    public ArrayList<WavePoint> points = new ArrayList<>();

    /** Receives the extra value passed with each point; does nothing by default. */
    protected void onCustomValue(Object custom) {
    }

    /**
     * One keyframe; setup divides position by 100, so position 25 becomes 0.25 on the oscillator's
     * axis.
     */
    public static final class WavePoint {
        float offset;
        float period;
        float phase;
        float amplitude;
        int position;

        public WavePoint(int position, float period, float offset, float phase, float amplitude) {
            this.position = position;
            this.amplitude = amplitude;
            this.offset = offset;
            this.period = period;
            this.phase = phase;
        }
    }

    /**
     * Builds the label followed by one [position , amplitude] pair per point, with amplitude
     * formatted to at most two decimals: a point at 40 with amplitude 1.234 gives "[40 , 1.23] ".
     * A null label prints as "null".
     */
    @Override
    public String toString() {
        String str = this.label;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        Iterator<WavePoint> it = this.points.iterator();
        while (it.hasNext()) {
            WavePoint next = it.next();
            str = str + "[" + next.position + " , " + decimalFormat.format((double) next.amplitude) + "] ";
        }
        return str;
    }

    /**
     * Holds the per-point values in position order together with the fitted spline and the
     * oscillator; getValue reads offset, phase and amplitude from slots 0, 1 and 2 of
     * splineValues.
     */
    static final class WaveState {
        private final int amplitudeIndex;
        private final int offsetIndex;
        private final int phaseIndex;
        SplineFit splineFit;
        double[] splineValues;
        SidecarCompat$TranslatingCallback oscillator;
        private final int mode;
        float[] periods;
        double[] positions;
        float[] offsets;
        float[] phases;
        float[] amplitudes;

        /**
         * Every array gets one entry per point, and setType configures the oscillator before setup
         * adds any points to it.
         */
        WaveState(int waveShape, String customWaveShape, int mode, int size) {
            this.oscillator = new SidecarCompat$TranslatingCallback();
            this.offsetIndex = 0;
            this.phaseIndex = 1;
            this.amplitudeIndex = 2;
            this.mode = mode;
            this.oscillator.setType(waveShape, customWaveShape);
            this.amplitudes = new float[size];
            this.positions = new double[size];
            this.periods = new float[size];
            this.offsets = new float[size];
            this.phases = new float[size];
        }
    }

    public final float getValue(float f) {
        double level;
        double wave;
        WaveState waveState = this.state;
        SplineFit splineFit = waveState.splineFit;
        // With two or more points the spline interpolates offset, phase and amplitude at f; with a
        // single point splineFit is null and the first point's values are used unchanged.
        if (splineFit != null) {
            splineFit.evaluate(f, waveState.splineValues);
        } else {
            double[] values = waveState.splineValues;
            values[0] = waveState.offsets[0];
            values[1] = waveState.phases[0];
            values[2] = waveState.amplitudes[0];
        }
        double[] splineValues = waveState.splineValues;
        double offset = splineValues[0];
        double phase = splineValues[1];
        SidecarCompat$TranslatingCallback oscillator = waveState.oscillator;
        // Clamp the input to [0, 1] before looking it up.
        double time = (double) f;
        if (time < 0.0d) {
            time = 0.0d;
        } else if (time > 1.0d) {
            time = 1.0d;
        }
        // binarySearch returns a match's index or -(insertion point) - 1. An exact match at index
        // 0 gives level 0, and an exact match at any later index gives level 1.
        int binarySearch = Arrays.binarySearch(oscillator.positions, time);
        if (binarySearch > 0) {
            level = 1.0d;
        } else if (binarySearch == 0) {
            level = 0.0d;
        } else {
            // Between entries lower and index the period changes linearly, so level is area[lower]
            // plus the integral of that line from lowerPosition to time. Example: area[lower] 0,
            // periods 1 and 3 at positions 0 and 0.5, time 0.25 gives slope 4 and level 0.25 + 4 *
            // 0.0625 / 2 = 0.375.
            int index = (-binarySearch) - 1;
            float upperPeriod = oscillator.periods[index];
            int lower = index - 1;
            float lowerPeriod = oscillator.periods[lower];
            double upperPosition = oscillator.positions[index];
            double lowerPosition = oscillator.positions[lower];
            double slope = ((double) (upperPeriod - lowerPeriod)) / (upperPosition - lowerPosition);
            level = oscillator.area[lower] + (lowerPeriod - slope * lowerPosition) * (time - lowerPosition)
                    + slope * (time * time - lowerPosition * lowerPosition) / 2.0d;
        }
        double position = level + phase;
        // Cases 1 to 4 and 6 repeat every 1.0 of position. At position 0, case 2 gives 1 - |1 - 2|
        // = 0, and at position 0.25 it gives 1 - |2 - 2| = 1.
        switch (oscillator.type) {
            case 1:
                wave = Math.signum(0.5d - (position % 1.0d));
                break;
            case 2:
                wave = 1.0d - Math.abs((position * 4.0d + 1.0d) % 4.0d - 2.0d);
                break;
            case 3:
                wave = (position * 2.0d + 1.0d) % 2.0d - 1.0d;
                break;
            case 4:
                wave = 1.0d - ((position * 2.0d + 1.0d) % 2.0d);
                break;
            case 5:
                wave = Math.cos(oscillator.angularScale * (phase + position));
                break;
            case 6: {
                double triangle = 1.0d - Math.abs(position * 4.0d % 4.0d - 2.0d);
                wave = 1.0d - triangle * triangle;
                break;
            }
            case 7:
                wave = oscillator.customCurve.valueAt(position % 1.0d);
                break;
            default:
                wave = Math.sin(oscillator.angularScale * position);
                break;
        }
        // With offset 1 and amplitude 2, wave values from -1 to 1 map onto -1 to 3.
        return (float) (offset + (wave * waveState.splineValues[2]));
    }

    /**
     * Appends a point without sorting it. The shape, custom shape and onCustomValue apply to the
     * whole curve, so the values from the latest call are the ones setup uses.
     */
    public final void setPoint(int position, int waveShape, String customWaveShape, int mode, float period, float offset, float phase, float amplitude, Object custom) {
        this.points.add(new WavePoint(position, period, offset, phase, amplitude));
        if (mode != -1) {
            this.cycleMode = mode;
        }
        this.waveShape = waveShape;
        onCustomValue(custom);
        this.customWaveShape = customWaveShape;
    }

    public final void setup(float f) {
        int size = this.points.size();
        // With no points nothing is built and any earlier state is left in place.
        if (size != 0) {
            Collections.sort(this.points, new Comparator<WavePoint>() {
                @Override
                public final int compare(WavePoint first, WavePoint second) {
                    return Integer.compare(first.position, second.position);
                }
            });
            double[] scaledPeriods = new double[size];
            int[] dimensions = new int[2];
            dimensions[1] = 3;
            dimensions[0] = size;
            double[][] pointValues = (double[][]) Array.newInstance(double.class, dimensions);
            // Each setup call creates a fresh WaveState and oscillator, so points added to the
            // previous oscillator are not carried over.
            this.state = new WaveState(this.waveShape, this.customWaveShape, this.cycleMode, size);
            Iterator<WavePoint> it = this.points.iterator();
            int index = 0;
            while (it.hasNext()) {
                WavePoint next = it.next();
                scaledPeriods[index] = ((double) next.period) * 0.01d;
                pointValues[index][0] = (double) next.amplitude;
                pointValues[index][1] = (double) next.offset;
                pointValues[index][2] = (double) next.phase;
                WaveState waveState = this.state;
                int position = next.position;
                float period = next.period;
                float offset = next.offset;
                float phase = next.phase;
                float amplitude = next.amplitude;
                waveState.positions[index] = ((double) position) / 100.0d;
                waveState.periods[index] = period;
                waveState.offsets[index] = offset;
                waveState.phases[index] = phase;
                waveState.amplitudes[index] = amplitude;
                index++;
            }
            WaveState current = this.state;
            int length = current.positions.length;
            int[] splineDimensions = new int[2];
            splineDimensions[1] = 3;
            splineDimensions[0] = length;
            double[][] splinePoints = (double[][]) Array.newInstance(double.class, splineDimensions);
            current.splineValues = new double[(current.amplitudes.length + 2)];
            double lastIndex = (double) (current.positions.length - 1);
            // Pads the oscillator so it covers the whole 0 to 1 input: the first period is
            // repeated at 0 when the first point starts later, and the last period is repeated at
            // 1 when the last point ends earlier.
            if (current.positions[0] > 0.0d) {
                current.oscillator.addPoint(0.0d, current.periods[0]);
            }
            if (current.positions[(int) lastIndex] < 1.0d) {
                current.oscillator.addPoint(1.0d, current.periods[(int) lastIndex]);
            }
            for (int row = 0; row < splinePoints.length; row++) {
                splinePoints[row][0] = (double) current.offsets[row];
                splinePoints[row][1] = (double) current.phases[row];
                splinePoints[row][2] = (double) current.amplitudes[row];
                current.oscillator.addPoint(current.positions[row], current.periods[row]);
            }
            // Scale the periods so that their integral over the positions equals their sum,
            // then accumulate that integral into the area table.
            SidecarCompat$TranslatingCallback oscillator = current.oscillator;
            double periodSum = 0.0d;
            int sumIndex = 0;
            while (true) {
                float[] periods = oscillator.periods;
                if (sumIndex >= periods.length) {
                    break;
                }
                periodSum += (double) periods[sumIndex];
                sumIndex++;
            }
            double integral = 0.0d;
            for (int step = 1; step < oscillator.periods.length; step++) {
                int previous = step - 1;
                integral += ((double) ((oscillator.periods[previous] + oscillator.periods[step]) / 2.0f)) * (oscillator.positions[step] - oscillator.positions[previous]);
            }
            // Example: periods 1 and 3 at positions 0 and 1 give a sum of 4 and an integral of 2,
            // so scale is 2 and the periods become 2 and 6. If every position is equal, the
            // integral is 0 and scale becomes infinite or NaN.
            double scale = periodSum / integral;
            int scaleIndex = 0;
            while (true) {
                float[] periods = oscillator.periods;
                if (scaleIndex >= periods.length) {
                    break;
                }
                periods[scaleIndex] = (float) (((double) periods[scaleIndex]) * scale);
                scaleIndex++;
            }
            // area[i] accumulates the trapezoid integral of the rescaled periods up to position i;
            // in the example above, area becomes 0 and 4.
            oscillator.area[0] = 0.0d;
            int areaIndex = 1;
            while (true) {
                float[] periods = oscillator.periods;
                if (areaIndex >= periods.length) {
                    break;
                }
                int previous = areaIndex - 1;
                double average = (double) ((periods[previous] + periods[areaIndex]) / 2.0f);
                double[] area = oscillator.area;
                area[areaIndex] = area[previous] + ((oscillator.positions[areaIndex] - oscillator.positions[previous]) * average);
                areaIndex++;
            }
            double[] positions = current.positions;
            // Only two or more positions get a spline; with one point splineFit stays null and
            // getValue falls back to the first point's raw values.
            if (positions.length > 1) {
                current.splineFit = SplineFit.create(0, positions, splinePoints);
            } else {
                current.splineFit = null;
            }
            SplineFit.create(0, scaledPeriods, pointValues);
        }
    }
}
