/*
 * Holds an image-only in-app message (image data plus an optional action), built through a nested
 * Builder whose build call refuses a missing image. Before Builder.setAction stores the action, it
 * reflectively loads classes through setOnViewDragListener.TypeReference. It reuses a cached
 * result object, or recomputes it from an application context and a seed and refreshes the cache.
 * It then compares two integers read from that result. Two private decoders turn the static byte
 * tables into the class and method names used by reflection, and rethrow lets any caught throwable
 * escape unchanged.
 */
package com.google.firebase.inappmessaging.model;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.Map;

import o.parseUri;
import o.setOnViewDragListener;

/** Data object to store details of display of Image Only card */
public class ImageOnlyMessage extends InAppMessage {
    /**
     * Sums the action's hash (0 when there is no action) with the image data's hash; imageData is
     * never null here because build rejects a null image.
     */
    @Override
    public int hashCode() {
        return (this.action != null ? this.action.hashCode() : 0) + this.imageData.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof ImageOnlyMessage))
            return false;
        ImageOnlyMessage message = (ImageOnlyMessage) other;
        // Cheap early reject: equal messages always produce equal sums, so this never turns away a
        // truly equal pair.
        if (hashCode() != message.hashCode())
            return false;
        // Null-aware action comparison, so two messages without actions still match.
        if ((this.action == null && message.action != null) || (this.action != null && !this.action.equals(message.action)))
            return false;
        if (!this.imageData.equals(message.imageData))
            return false;
        return true;
    }

    /**
     * Private, so instances come only from Builder.build, which has already checked that imageData
     * is set.
     */
    private ImageOnlyMessage(
            CampaignMetadata campaignMetadata,
            ImageData imageData,
            Action action,
            Map<String, String> appData)
    {
        // The message type is fixed to IMAGE_ONLY for every instance.
        super(campaignMetadata, MessageType.IMAGE_ONLY, appData);
        this.imageData = imageData;
        this.action = action;
    }

    @Override
    public ImageData getImageData() {
        return this.imageData;
    }

    @Override
    public Action getAction() {
        return this.action;
    }

    private ImageData imageData;
    private Action action;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects image data and action in any order; build can be called repeatedly, each time
     * creating a new message from the current fields.
     */
    public static class Builder {
        public static final int keyOffset = 168;
        public static final int componentOffset = 32;

        /**
         * Table read only by decodeName, while encodedBytes below is read only by decodeString.
         */
        private static byte[] keyBytes = new byte[]{
                6, -63, 42, 12, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60,
                -13, 11, -9, -59, 35, 36, -8, -1, -17, 6
        };
        private static byte[] encodedBytes = new byte[]{
                72, -12, -119, -26, 3, -8, 0, -7, -14, -14, 1, -8, -2, -9, -10, -19, -6, 4, -19, -7, 5, -2, -20, 1,
                -14, -12, 5, -6, 2, -17, -4, 0, -17, -14, 4, -11, -6, -2, -13, -17, -4, 0, -14, 8, -15, -18, 10, -13,
                3, -16, -8, -18, 6, -9, 0, -25, 4, 1, -22, 0, 0, -10, -11, -4, -3, -14, -1, -7, -13, -2, -11, -8, -14,
                -9, 2, -18, -6, 3, -4, -4, -13, -4, -6, -11, 3, -10, -14, -4, -8, -9, -3, -9, -9, -19, -3, 1, -15, 7,
                -20, 3, -21, -4, -1, -2, 47, -58, -22, -7, 59, -26, -41, -24, 4, -20, 6, -18, -12, 30, -27, -17, 6,
                -3, -10, -25, -4, -7, 6, -16, -13, 44, -54, -7, -3, -4, -1, -5, -26, 4, -13, -6
        };

        ImageData imageData;

        Action action;

        public Builder setImageData(ImageData data) {
            this.imageData = data;
            return this;
        }

        public Builder setAction(Action action) {
            try {
                // A recent check result is reused; otherwise it is recomputed from the application context.
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                float complexValue = TypedValue.complexToFloat(0);
                // Reads a static long timestamp of the last computation from the reflectively
                // loaded class; -1 means no result has been cached yet. The arithmetic on
                // framework calls with zero or empty inputs only forms the three lookup arguments.
                long lastCheckTime = ((Class) setOnViewDragListener.TypeReference((char) (33242
                        - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                        (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 12,
                        TextUtils.indexOf("", '0', 0, 0) + 2639)).getField("getComponentType").getLong(null);
                Object checkResult;
                // Cache window of 1938 ms of elapsedRealtime: with a timestamp of 10000, a call at
                // 11938 reuses the cached result and a call at 11939 recomputes it.
                if (lastCheckTime != -1L && lastCheckTime + 1938L >= SystemClock.elapsedRealtime()) {
                    float maxVolume = AudioTrack.getMaxVolume();
                    checkResult = ((Class) setOnViewDragListener.TypeReference((char) (33244
                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                            12 - TextUtils.indexOf("", "", 0, 0), 2638 - Color.blue(0))).getField("TypeReference")
                            .get(null);
                } else {
                    byte[] encoded = Builder.encodedBytes;
                    // Loads a class by a decoded name and calls its static no-argument method to
                    // obtain a Context.
                    Class<?> contextHolder = Class.forName(decodeString((byte) encoded[43],
                            (byte) encoded[10], (byte) -encoded[55]));
                    byte contextKey = (byte) Builder.encodedBytes[6];
                    byte contextKeyCopy = (byte) contextKey;
                    Context context = (Context) contextHolder.getMethod(decodeString(contextKey, contextKeyCopy, (byte) contextKeyCopy))
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without any context, the action is stored at once and both cache fields stay
                    // as they were.
                    if (context == null) {
                        this.action = action;
                        return this;
                    }
                    int seed;
                    try {
                        Object[] args = {this};
                        // keyBytes[5] is -1, so classKey is 0 and decodeName yields a 16-character
                        // class name; methodOffset becomes 1, so the method name starts from a
                        // different table position.
                        byte classKey = (byte) (keyBytes[5] + 1);
                        byte classKeyCopy = (byte) classKey;
                        Class<?> seedClass = Class.forName(decodeName(classKey, classKeyCopy, (byte) classKeyCopy));
                        byte methodKey = (byte) (keyBytes[5] + 1);
                        byte methodOffset = (byte) -keyBytes[5];
                        seed = (Integer) seedClass.getMethod(decodeName(methodKey, methodOffset, (byte) methodOffset),
                                Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the callee's exception in InvocationTargetException;
                        // unwrapping the cause makes the callee's own throwable propagate.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte[] encodedNames = Builder.encodedBytes;
                    // A length argument of 77 makes decodeString produce a 95-character name.
                    String checkName = decodeString((short) 77, (byte) -encodedNames[49],
                            (byte) -encodedNames[2]);
                    try {
                        Object[] args = new Object[3];
                        args[2] = seed;
                        args[1] = checkName;
                        args[0] = context;
                        // The context, decoded name and seed are passed in that order to match the
                        // (Context, String, int) signature being looked up.
                        char classChar = (char) (View.getDefaultSize(0, 0) + 33243);
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        checkResult = ((Class) setOnViewDragListener.TypeReference(classChar,
                                13 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                                2637 - TextUtils.indexOf("", '0', 0, 0)))
                                .getMethod("containsTypeVariable", Context.class, String.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) setOnViewDragListener.TypeReference((char) (33243 - Color.argb(0, 0, 0, 0)),
                            12 - ExpandableListView.getPackedPositionType(0L),
                            2638 - ExpandableListView.getPackedPositionGroup(0L))).getField("TypeReference")
                            .set(null, checkResult);
                    // The timestamp is written after the result, so later calls within the window
                    // reuse this freshly computed object.
                    Long checkTime = SystemClock.elapsedRealtime();
                    ((Class) setOnViewDragListener.TypeReference((char) (33243 - View.resolveSizeAndState(0, 0, 0)),
                            Gravity.getAbsoluteGravity(0, 0) + 12, (android.os.Process.myTid() >> 22) + 2638))
                            .getField("getComponentType").set(null, checkTime);
                }
                int expectedValue;
                try {
                    // Two integers are read from the same result object through different methods,
                    // and the next step compares them.
                    expectedValue = (Integer) ((Class) setOnViewDragListener.TypeReference((char) (-1
                            - MotionEvent.axisFromString("")), Gravity.getAbsoluteGravity(0, 0) + 16,
                            TextUtils.getOffsetBefore("", 0) + 3142)).getMethod("createSpecializedTypeReference", null)
                            .invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int actualValue;
                try {
                    actualValue = (Integer) ((Class) setOnViewDragListener.TypeReference((char) Color.argb(0, 0, 0, 0),
                            Color.red(0) + 16, Color.red(0) + 3142)).getMethod("getArrayClass", null).invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Only a mismatch enters this branch; equal values go straight to storing the
                // action.
                if (actualValue != expectedValue) {
                    new parseUri(actualValue, expectedValue, 64);
                    Toast.makeText(null, actualValue / ((actualValue - 1) * actualValue % 2), 0).show();
                }
                this.action = action;
                return this;
            } catch (Throwable thrown) {
                // Every throwable from the block, including unwrapped causes, reaches the caller
                // as the same object.
                throw rethrow(thrown);
            }
        }

        /**
         * Image data is required, while action, campaignMetadata and appData pass through
         * unchecked, and the action may be null.
         */
        public ImageOnlyMessage build(CampaignMetadata campaignMetadata, Map<String, String> appData) {
            if (this.imageData == null) {
                throw new IllegalArgumentException("ImageOnly model must have image data");
            }

            return new ImageOnlyMessage(campaignMetadata, this.imageData, action, appData);
        }

        /**
         * Builds length + 18 bytes. The first byte is 99 - 2 * start, and each later byte is the
         * previous one minus encodedBytes[index] minus 7. The index starts at 122 - offset and is
         * advanced before each read, so the first delta comes from encodedBytes[123 - offset]. For
         * example, length 0 gives 18 characters.
         */
        private static String decodeString(short length, byte start, int offset) {
            int size = length + 18;
            int index = 122 - offset;
            byte[] encoded = Builder.encodedBytes;
            int value = 99 - start * 2;
            byte[] result = new byte[size];
            int last = size - 1;
            int position;
            // encodedBytes is assigned only in its initializer, so the null branch is not taken
            // with the shown code.
            if (encoded == null) {
                position = 0;
                value = index - last - 7;
            } else {
                position = 0;
            }
            while (true) {
                result[position] = (byte) value;
                index++;
                if (position == last) {
                    // The deprecated hibyte constructor with 0 maps each byte b to the character b
                    // & 0xff.
                    return new String(result, 0);
                }
                byte delta = encoded[index];
                position++;
                value = value - delta - 7;
            }
        }

        /**
         * Builds 16 - 3 * length bytes. The first byte is 106 - start, and each later byte adds
         * keyBytes[index] + 2 after the index is advanced. With length 0, start 0 and offset 0 the
         * result has 16 characters, and the first delta is read from keyBytes[19].
         */
        private static String decodeName(int length, byte start, short offset) {
            int value = 106 - start;
            int index = 18 - offset * 15;
            int size = 16 - length * 3;
            byte[] key = keyBytes;
            byte[] result = new byte[size];
            int position = -1;
            int last = size - 1;
            if (key == null) {
                value = last + index + 2;
                position = -1;
            }
            while (true) {
                position++;
                index++;
                result[position] = (byte) value;
                if (position == last) {
                    return new String(result, 0);
                }
                value = value + key[index] + 2;
            }
        }

        /**
         * The unchecked cast to T is erased at runtime, so checked throwables are thrown without
         * being declared or wrapped. The declared RuntimeException return only lets callers write
         * throw rethrow(...).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw ((T) th);
        }
    }
}
