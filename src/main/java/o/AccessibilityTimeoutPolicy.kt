/*
 * Adapts a UI timeout to the device's accessibility settings and, in the nested Cam16Color,
 * converts colors between packed ARGB and an appearance-model form under caller-supplied
 * ColorViewingConditions. calculateRecommendedTimeout picks one of three results by SDK level,
 * hasAction and touch exploration. Cam16Color instances come only from fromArgb or fromJch,
 * because both constructors are private. fromArgb takes ARGB through XYZ, cone responses and a
 * nonlinear compression to hue, chroma and lightness, and toArgb runs that chain in reverse. The
 * timeout and color parts share no state.
 */
package o

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

class AccessibilityTimeoutPolicy(context: Context) : RecommendedTimeoutProvider {

    private val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    override fun calculateRecommendedTimeout(originalTimeoutMillis: Long, hasAction: Boolean): Long {
        // Values at or above Int.MAX_VALUE are returned unchanged, since the toInt narrowing below
        // would otherwise wrap them to a different number.
        if (originalTimeoutMillis >= Int.MAX_VALUE) return originalTimeoutMillis
        // Icons and text are always declared as present content; the controls flag is added only
        // when hasAction is true.
        var flags = AccessibilityManager.FLAG_CONTENT_ICONS or
                AccessibilityManager.FLAG_CONTENT_TEXT
        if (hasAction) flags = flags or AccessibilityManager.FLAG_CONTENT_CONTROLS
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val recommended =
                Api29Accessibility.INSTANCE.recommendedTimeoutMillis(
                    accessibilityManager, originalTimeoutMillis.toInt(), flags
                )
            // Int.MAX_VALUE is mapped to Long.MAX_VALUE, so this branch and the pre-Q
            // touch-exploration branch report the unbounded case the same way.
            if (recommended == Int.MAX_VALUE) Long.MAX_VALUE else recommended.toLong()
        } else if (hasAction && accessibilityManager.isTouchExplorationEnabled) {
            Long.MAX_VALUE
        } else {
            originalTimeoutMillis
        }
    }

    /**
     * The public fields are mutable, so a caller can change hue, chroma or j before calling
     * toArgb, which reads only those three.
     */
    class Cam16Color private constructor() {
        @JvmField
        var hue = 0.0f
        @JvmField
        var chroma = 0.0f
        @JvmField
        var j = 0.0f
        private var q = 0.0f
        private var m = 0.0f
        private var s = 0.0f
        @JvmField
        var jstar = 0.0f
        @JvmField
        var astar = 0.0f
        @JvmField
        var bstar = 0.0f

        private constructor(
            hue: Float, chroma: Float, j: Float, q: Float, m: Float, s: Float,
            jstar: Float, astar: Float, bstar: Float
        ) : this() {
            this.hue = hue
            this.chroma = chroma
            this.j = j
            this.q = q
            this.m = m
            this.s = s
            this.jstar = jstar
            this.astar = astar
            this.bstar = bstar
        }

        /**
         * Reverses fromArgb: it recovers t from chroma and j, rebuilds a, b and the achromatic
         * signal, undoes the per-channel compression, then maps cone values back through XYZ to
         * ARGB.
         */
        fun toArgb(conditions: ColorViewingConditions): Int {
            val chroma = this.chroma
            // With zero chroma or zero lightness, alpha is forced to 0, which also avoids dividing
            // by sqrt(0).
            val alpha = if (chroma != 0.0f && j != 0.0f) {
                chroma / Math.sqrt(j / 100.0).toFloat()
            } else {
                0.0f
            }
            // The exponent 1.1111 is 1/0.9, which inverts the 0.9 power applied to t in fromArgb.
            val t = Math.pow(
                alpha / Math.pow(1.64 - Math.pow(0.29, conditions.n.toDouble()), 0.73),
                1.1111111111111112
            ).toFloat()
            val hueRadians = (hue * 3.1415927f / 180.0f).toDouble()
            val eHue = (Math.cos(2.0 + hueRadians) + 3.8).toFloat()
            val aw = conditions.aw
            // Raising j/100 to 1/(c*z) inverts the c*z power used to compute j, so ac below equals
            // the p2 value of fromArgb.
            val jRoot = Math.pow(j / 100.0, 1.0 / conditions.c / conditions.z).toFloat()
            val nc = conditions.nc
            val ncb = conditions.ncb
            val ac = aw * jRoot / conditions.nbb
            val sinH = Math.sin(hueRadians).toFloat()
            val cosH = Math.cos(hueRadians).toFloat()
            // gamma is the length of the (a, b) vector that matches t, ac and the hue; a and b
            // then point it along the hue angle.
            val gamma = (0.305f + ac) * 23.0f * t /
                    (eHue * 0.25f * 3846.1538f * nc * ncb * 23.0f + 11.0f * t * cosH + t * 108.0f * sinH)
            val a = cosH * gamma
            val b = gamma * sinH
            val acScaled = ac * 460.0f
            val rA = (451.0f * a + acScaled + 288.0f * b) / 1403.0f
            val gA = (acScaled - 891.0f * a - 261.0f * b) / 1403.0f
            val bA = (acScaled - a * 220.0f - b * 6300.0f) / 1403.0f
            // Inverts rA = 400x/(x+27.13) as x = 27.13|rA|/(400-|rA|), so |rA| = 200 gives 27.13;
            // x is then raised to 1/0.42 and scaled by 100/fl. Above 400 the denominator is
            // negative, and max clamps the base to 0.
            val rCBase = Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA))).toFloat()
            val rSign = Math.signum(rA)
            val rScale = 100.0f / conditions.fl
            val rCPow = Math.pow(rCBase.toDouble(), 2.380952380952381).toFloat()
            val gCBase = Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA))).toFloat()
            val gSign = Math.signum(gA)
            val gScale = 100.0f / conditions.fl
            val gCPow = Math.pow(gCBase.toDouble(), 2.380952380952381).toFloat()
            val bCBase = Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA))).toFloat()
            val bSign = Math.signum(bA)
            val bScale = 100.0f / conditions.fl
            val bCPow = Math.pow(bCBase.toDouble(), 2.380952380952381).toFloat()
            val rF = rSign * rScale * rCPow / conditions.rgbD[0]
            val gF = gSign * gScale * gCPow / conditions.rgbD[1]
            val bF = bSign * bScale * bCPow / conditions.rgbD[2]
            val matrix = OracleService.Notifications.PostNotificationsTokenRequest.coneToXyzMatrix
            val row0 = matrix[0]
            val row1 = matrix[1]
            val row2 = matrix[2]
            return OracleService.Purchases.Purchase.argbFromXyz(
                row0[0] * rF + row0[1] * gF + row0[2] * bF,
                row1[0] * rF + row1[1] * gF + row1[2] * bF,
                rF * row2[0] + gF * row2[1] + bF * row2[2]
            )
        }

        companion object {
            @JvmStatic
            fun fromArgb(argb: Int, conditions: ColorViewingConditions): Cam16Color {
                // Converts ARGB to XYZ, applies the XYZ-to-cone matrix, scales each channel by
                // rgbD and compresses it. It then derives hue, j, chroma and the other fields from
                // a, b, u and p2.
                val xyz = OracleService.Notifications.PostNotificationsTokenRequest.xyzFromArgb(argb)
                val matrix = OracleService.Notifications.PostNotificationsTokenRequest.xyzToConeMatrix
                val x = xyz[0]
                val y = xyz[1]
                val z = xyz[2]
                val row0 = matrix[0]
                val row1 = matrix[1]
                val row2 = matrix[2]
                val rT = conditions.rgbD[0] * (row0[0] * x + row0[1] * y + row0[2] * z)
                val gT = conditions.rgbD[1] * (row1[0] * x + row1[1] * y + row1[2] * z)
                val bT = conditions.rgbD[2] * (x * row2[0] + y * row2[1] + z * row2[2])
                // Each channel becomes 400x/(x+27.13), with x = (fl*|value|/100)^0.42 and the sign
                // restored separately. For example, x = 27.13 gives 200, the same pair shown in
                // toArgb.
                val rAF = Math.pow(conditions.fl * Math.abs(rT) / 100.0, 0.42).toFloat()
                val gAF = Math.pow(conditions.fl * Math.abs(gT) / 100.0, 0.42).toFloat()
                val bAF = Math.pow(conditions.fl * Math.abs(bT) / 100.0, 0.42).toFloat()
                val rA = Math.signum(rT) * 400.0f * rAF / (rAF + 27.13f)
                val gA = Math.signum(gT) * 400.0f * gAF / (gAF + 27.13f)
                val bA = Math.signum(bT) * 400.0f * bAF / (bAF + 27.13f)
                val bAWide = bA.toDouble()
                val a = (rA * 11.0 + gA * -12.0 + bAWide).toFloat() / 11.0f
                val b = (rA + gA - bAWide * 2.0).toFloat() / 9.0f
                val gA20 = gA * 20.0f
                val u = (rA * 20.0f + gA20 + 21.0f * bA) / 20.0f
                val p2 = (rA * 40.0f + gA20 + bA) / 20.0f
                // atan2 yields degrees in (-180, 180]; negative results are shifted into [0, 360),
                // so -90 becomes 270.
                var hue = Math.atan2(b.toDouble(), a.toDouble()).toFloat() * 180.0f / 3.1415927f
                if (hue < 0.0f) {
                    hue += 360.0f
                } else if (hue >= 360.0f) {
                    hue -= 360.0f
                }
                val hueRadians = 3.1415927f * hue / 180.0f
                val j = Math.pow(
                    (p2 * conditions.nbb / conditions.aw).toDouble(),
                    (conditions.c * conditions.z).toDouble()
                ).toFloat() * 100.0f
                val qFactor = 4.0f / conditions.c
                val jRoot = Math.sqrt((j / 100.0f).toDouble()).toFloat()
                val aw = conditions.aw
                val flRoot = conditions.flRoot
                val t = (Math.cos((if (hue < 20.14) 360.0f + hue else hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8).toFloat() *
                        0.25f * 3846.1538f * conditions.nc * conditions.ncb *
                        Math.sqrt((a * a + b * b).toDouble()).toFloat() / (u + 0.305f)
                val alpha = Math.pow(1.64 - Math.pow(0.29, conditions.n.toDouble()), 0.73).toFloat() *
                        Math.pow(t.toDouble(), 0.9).toFloat()
                val chroma = alpha * Math.sqrt(j / 100.0).toFloat()
                val m = chroma * conditions.flRoot
                val s = Math.sqrt((alpha * conditions.c / (conditions.aw + 4.0f)).toDouble()).toFloat()
                // mstar = ln(1 + 0.0228m)*43.86, where 43.86 is 1/0.0228; astar and bstar are
                // mstar projected onto the hue angle.
                val mstar = Math.log((0.0228f * m + 1.0f).toDouble()).toFloat() * 43.85965f
                val hueRadiansWide = hueRadians.toDouble()
                val cosH = Math.cos(hueRadiansWide).toFloat()
                val sinH = Math.sin(hueRadiansWide).toFloat()
                // jstar = 1.7j/(1 + 0.007j) maps 0 to 0 and j = 100 to 170/1.7 = 100.
                return Cam16Color(
                    hue, chroma, j, flRoot * (qFactor * jRoot * (aw + 4.0f)), m, s * 50.0f,
                    1.7f * j / (0.007f * j + 1.0f), mstar * cosH, mstar * sinH
                )
            }

            @JvmStatic
            fun fromJch(j: Float, chroma: Float, hue: Float, conditions: ColorViewingConditions): Cam16Color {
                val qFactor = 4.0f / conditions.c
                val jRatio = j / 100.0
                val jRoot = Math.sqrt(jRatio).toFloat()
                val aw = conditions.aw
                val flRoot = conditions.flRoot
                val m = conditions.flRoot * chroma
                val s = Math.sqrt(
                    (chroma / Math.sqrt(jRatio).toFloat() * conditions.c / (conditions.aw + 4.0f)).toDouble()
                ).toFloat()
                val mstar = Math.log(m * 0.0228 + 1.0).toFloat() * 43.85965f
                val hueRadians = (3.1415927f * hue / 180.0f).toDouble()
                val cosH = Math.cos(hueRadians).toFloat()
                val sinH = Math.sin(hueRadians).toFloat()
                return Cam16Color(
                    hue, chroma, j, qFactor * jRoot * (aw + 4.0f) * flRoot, m, s * 50.0f,
                    1.7f * j / (0.007f * j + 1.0f), mstar * cosH, sinH * mstar
                )
            }
        }
    }
}
