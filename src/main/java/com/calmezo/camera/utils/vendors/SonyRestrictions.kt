/*
 * Adjusts one camera vendor's capability rules: it trims frame-rate range lists, caps the maximum
 * resolution, adds or removes frame rates per resolution, and decides whether GPU processing,
 * manual exposure, EIS and video HDR are allowed. Each override combines DeviceInfo model checks
 * with cameraInfo.cameraID to pick its result. Several methods compare the camera ID against
 * decodedId, a string that the companion's decodeString rebuilds from encodedChars on every call.
 * decodeString uses the shared StringDecoderState.index under StringDecoderState.lock, so calls
 * from different threads run one at a time.
 */
package com.calmezo.camera.utils.vendors

import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.DeviceInfo
import decoding.StringDecoderState

class SonyRestrictions(cameraInfo: CameraInfo, characteristics: CameraCharacteristics, flags: Int) : VendorRestrictions(cameraInfo, characteristics, flags) {

    init {
        // Runs after the VendorRestrictions constructor, so the cameraInfo and characteristics
        // passed to the base class are already set.
        initializeFrameRateMaps()
    }

    override fun updateVendorFrameRateRanges(fpsRanges: ArrayList<Range<Int>>) {
        // Ranges starting below 15 fps are replaced by ranges starting at 15 fps
        val minFpsRangesToRemove = fpsRanges.filter { range -> range.lower < 15 }

        for (range in minFpsRangesToRemove) {
            fpsRanges.remove(range)
            // A range that ends below 15 is dropped with nothing added, so [7,12] disappears.
            // [10,30] becomes [15,30] unless [15,30] is already in the list, which keeps
            // duplicates out.
            if (range.upper >= 15) {
                val clampedRange = Range(15, range.upper)
                if (!fpsRanges.contains(clampedRange)) {
                    fpsRanges.add(clampedRange)
                }
            }
        }

        // Models outside these seven checks keep their ranges after the clamp; only these models
        // also go through the 60 fps filter below.
        if (!DeviceInfo.isSonyXperia1II() && !DeviceInfo.isSonyXperia5II() && !DeviceInfo.isSonyXperia5III()
            && !DeviceInfo.isSonyXperia1III() && !DeviceInfo.isSonyXperiaProI() && !DeviceInfo.isSonyXperia1IV()
            && !DeviceInfo.isSonyXperia5IV()) {
            return
        }

        // These models drop variable ranges that end at 60 fps
        val variableSixtyRanges = fpsRanges.filter { range ->
            range.upper == 60 && range.lower < 60
        }
        for (range in variableSixtyRanges) {
            fpsRanges.remove(range)
        }
    }

    override fun getVendorMaxResolution(maxSize: Int): Int {
        // Only one model's front camera is capped at 1080; every other case returns maxSize
        // unchanged.
        return if (DeviceInfo.isSonyXperiaProI() && cameraInfo.isFrontCamera()) 1080 else {
            maxSize
        }
    }

    /**
     * Changes the fps set in place for the given resolution. At most one branch of the when runs,
     * and a resolution outside every branch, such as 1000 or 2000, leaves the set as it is. The
     * trailing block after the when runs for all resolutions.
     */
    override fun applyVendorFrameRateRestrictions(resolution: Int, fps: HashSet<Int>) {
        val decoded = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(0), intArrayOf(0, 1, 78, 1), true, decoded)
        // decodeString always writes out[0], so the cast reads the String just built. A camera ID
        // equal to it is treated the same way as IDs "2", "3" or "4" below.
        val decodedId = (decoded[0] as String).intern()
        when (resolution) {
            in 540..900 -> if (DeviceInfo.isSonyXperia5III() || DeviceInfo.isSonyXperia1III()) {
                when (cameraInfo.cameraID) {
                    decodedId, "2", "3", "4" -> fps.add(60)
                }
            }
            // Exactly 1080. The two models excluded here get 60 added for every camera, while two
            // other models get it only for the listed camera IDs.
            1080 -> if (!DeviceInfo.isSonyXperia1II() && !DeviceInfo.isSonyXperia5II()) {
                if (DeviceInfo.isSonyXperia5III() || DeviceInfo.isSonyXperia1III()) {
                    when (cameraInfo.cameraID) {
                        decodedId, "2", "3", "4" -> fps.add(60)
                    }
                }
            } else {
                fps.add(60)
            }
            in 1152..1836 -> if (!DeviceInfo.isSonyXperia1II() && !DeviceInfo.isSonyXperia5II()) {
                if (DeviceInfo.isSonyXperia10III()
                    && (cameraInfo.cameraID == "4" || cameraInfo.cameraID == decodedId)) {
                    for (i in 31..60) fps.add(60)
                } else if (DeviceInfo.isSonyXperia5III() || DeviceInfo.isSonyXperia1III()) {
                    val cameraID = cameraInfo.cameraID
                    if (cameraID == decodedId || cameraID == "2") {
                        fps.add(60)
                    }
                } else if (DeviceInfo.isSonyXperia1IV() || DeviceInfo.isSonyXperia5IV()) {
                    fps.add(60)
                }
            } else if (cameraInfo.cameraID == "2" || cameraInfo.cameraID == decodedId) {
                fps.add(60)
            }
            // Exactly 2160 follows the same pattern as the range above, with one more model that
            // allows 60 only on camera "2" or decodedId.
            2160 -> {
                if (!DeviceInfo.isSonyXperia1II() && !DeviceInfo.isSonyXperia5II()) {
                    if (DeviceInfo.isSonyXperia10III()) {
                        if (cameraInfo.cameraID == "4" || cameraInfo.cameraID == decodedId) {
                            for (i in 31..60) fps.add(60)
                        }
                    } else if (DeviceInfo.isSonyXperia5III() || DeviceInfo.isSonyXperia1III()) {
                        val cameraID = cameraInfo.cameraID
                        if (cameraID == decodedId || cameraID == "2") {
                            fps.add(60)
                        }
                    } else if (DeviceInfo.isSonyXperia1IV() || DeviceInfo.isSonyXperia5IV()) {
                        fps.add(60)
                    } else if (DeviceInfo.isSonyXperiaProI()) {
                        val cameraID = cameraInfo.cameraID
                        if (cameraID == decodedId || cameraID == "2") {
                            fps.add(60)
                        }
                    }
                } else {
                    if (cameraInfo.cameraID == "2" || cameraInfo.cameraID == decodedId) {
                        fps.add(60)
                    }
                }
            }
            in 2268..3240 -> {
                // On this model's back camera, any previously allowed rates are replaced, so the
                // set becomes exactly {30}.
                if (DeviceInfo.isSonyXperiaProI() && this.cameraInfo.isBackCamera()) {
                    fps.clear()
                    fps.add(30)
                }
            }
        }
        // This applies at any resolution. For camera "4" on these four models, 120 and 240 are
        // removed even if an earlier branch or the caller added them.
        if ((DeviceInfo.isSonyXperia1II()) || (DeviceInfo.isSonyXperia5II()) || (DeviceInfo.isSonyXperia5III()) || (DeviceInfo.isSonyXperia1III()) ) {
            if (this.cameraInfo.cameraID == "4") {
                fps.remove(120)
                fps.remove(240)
            }
        }
    }

    /**
     * The listed six models take the else branch: there, camera "2" or decodedId is refused only
     * above 1080 and above 30 fps, so 2160 at 60 gives false while 2160 at 30 gives true. Other
     * devices of this vendor are refused above 30 fps on one model, or above 1080 unless they
     * match the listed exceptions. Devices not from this vendor get true.
     */
    override fun isVendorGraphicsProcessorSupported(resolution: Int, frameRate: Int): Boolean {
        if (!DeviceInfo.isSonyXperia1II() && !DeviceInfo.isSonyXperia5II() && !DeviceInfo.isSonyXperia1III()
            && !DeviceInfo.isSonyXperia5III() && !DeviceInfo.isSonyXperia1IV() && !DeviceInfo.isSonyXperia5IV()) {
            if (DeviceInfo.isSonyXperiaProI() && frameRate > 30) {
                return false
            }
            if (DeviceInfo.isSony() && !DeviceInfo.isSonyXperia1()) {
                if (DeviceInfo.isSonyXperia1II()) {
                    return true
                }
                if (!DeviceInfo.isSonyXperia5II() && !DeviceInfo.isSonyXperia5() && !DeviceInfo.isSonyXperia5II()
                    && !DeviceInfo.isSonyXperia10III() && resolution > 1080) {
                    return false
                }
            }
        }
        else{
            val cameraID = cameraInfo.cameraID
            val decoded = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(0), intArrayOf(0, 1, 78, 1), true, decoded)
            // The decodedId check is repeated here because this method does not share the local
            // value built in applyVendorFrameRateRestrictions.
            val restrictedCamera = cameraID == (decoded[0] as String).intern() || cameraID == "2"
            if (restrictedCamera && resolution > 1080 && frameRate > 30) {
                return false
            }
        }
        return true
    }

    override fun isVendorManualExposureSupported(frameRate: Int, defaultVal: Boolean): Boolean {
        // Camera "1" on this vendor's devices never allows manual exposure, whatever the frame
        // rate.
        if (DeviceInfo.isSony() && cameraInfo.cameraID == "1") {
            return false
        }
        // At 30 fps or below the caller's default is returned, and at 120 fps or above the result
        // is true. Between 31 and 119, only camera "3" on two models is refused, or camera "1" on
        // one other model. For example, 60 fps on camera "3" gives false, while camera "2" gives
        // defaultVal.
        if (frameRate > 30) {
            if (frameRate < 120) {
                if (!DeviceInfo.isSonyXperia5III() && !DeviceInfo.isSonyXperia1III()) {
                    if (!DeviceInfo.isSonyXperiaProI()) {
                        return defaultVal
                    }
                    if (cameraInfo.cameraID != "1") {
                        return defaultVal
                    }
                } else if (cameraInfo.cameraID != "3") {
                    return defaultVal
                }
                return false
            }
            return true
        }
        return defaultVal
    }

    override fun isVendorEISSupported(resolution: Int?, frameRate: Int?, defaultVal: Boolean): Boolean {
        // If either argument is null, all models except one return defaultVal, and that one
        // returns false.
        if (resolution != null) {
            if (frameRate != null) {
                if (DeviceInfo.atLeast10) {
                    if (!DeviceInfo.isSonyXperia1II() && !DeviceInfo.isSonyXperia5II() && !DeviceInfo.isSonyXperiaProI()) {
                        // On these two models EIS is refused above 2160, or above 1080 at more
                        // than 30 fps. So 2160 at 60 gives false, and 1080 at 60 gives defaultVal.
                        if (!DeviceInfo.isSonyXperia1IV() && !DeviceInfo.isSonyXperia5IV()) {
                            return defaultVal
                        }
                        if (resolution <= 2160 && (resolution <= 1080 || frameRate <= 30)) {
                            return defaultVal
                        }
                        return false
                    }
                    if (cameraInfo.cameraID == "1" && resolution > 1080) {
                        return false
                    }
                    return defaultVal
                } else if (defaultVal) {
                    if (!DeviceInfo.isSony()) {
                        return false
                    }
                    if (resolution > 1080 && frameRate > 30) {
                        return false
                    }
                    if (resolution <= 2160) {
                        return true
                    }
                }
                return false
            }
        }
        if (!DeviceInfo.isSonyXperia10III()) return defaultVal
        return false
    }

    override fun isVideoHDRSupported(resolution: Int?, frameRate: Int?): Boolean {
        // Video HDR is refused for every resolution and frame rate, including null values.
        return false
    }

    companion object {

        /**
         * Source characters for decodeString. params[0] and params[1] select the offset and length
         * of the slice that is copied out of this array.
         */
        private val encodedChars = charArrayOf('?')

        // Rebuilds a string from encodedChars; the result is stored in out[0]
        private fun decodeString(flags: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            // The lock serialises every use of the shared StringDecoderState.index. The stages
            // must run in this order, because each one works on the previous stage's output: slice
            // copy, flag step, rotation, reversal, then shift.
            val result = synchronized(StringDecoderState.lock) {
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                // The copy throws if offset plus length goes past the end of encodedChars.
                System.arraycopy(encodedChars, offset, chars, 0, length)
                if (flags != null) {
                    val decoded = CharArray(length)
                    StringDecoderState.index = 0
                    var previous = '\u0000'
                    while (StringDecoderState.index < length) {
                        // Each output char is the input code doubled, plus 1 when its flag byte is
                        // 1, minus the previous output char. This means flags needs at least
                        // length entries, and each char depends on the one before it.
                        if (flags[StringDecoderState.index] == 1.toByte()) {
                            decoded[StringDecoderState.index] =
                                ((chars[StringDecoderState.index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            decoded[StringDecoderState.index] =
                                ((chars[StringDecoderState.index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[StringDecoderState.index]
                        StringDecoderState.index++
                    }
                    chars = decoded
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // The first `rotation` chars move to the end, so with length 5 and rotation 2,
                    // "abcde" becomes "cdeab". If rotation is larger than length, split is
                    // negative and arraycopy throws.
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    StringDecoderState.index = 0
                    while (StringDecoderState.index < length) {
                        reversed[StringDecoderState.index] = chars[length - StringDecoderState.index - 1]
                        StringDecoderState.index++
                    }
                    chars = reversed
                }
                if (shift > 0) {
                    StringDecoderState.index = 0
                    while (StringDecoderState.index < length) {
                        // This subtracts params[2], the same value as shift. toChar keeps only the
                        // low 16 bits, so a negative result wraps around instead of failing.
                        chars[StringDecoderState.index] = (chars[StringDecoderState.index].code - params[2]).toChar()
                        StringDecoderState.index++
                    }
                }
                String(chars)
            }
            // The result is written outside the lock, into the caller's own array.
            out[0] = result
        }

    }
}
