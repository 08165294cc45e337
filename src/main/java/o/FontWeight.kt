package o

class FontWeight(
    /**
     * The font weight is an integer between 1-1000, with 400 indicating normal and 700 indicating bold text.
     * values outside of this range are not supported.
     */
    val weight: Int
) : Comparable<FontWeight> {

    /**
     * Every instance holds 1..1000, so FontWeight(0) or FontWeight(1001) throws
     * IllegalArgumentException.
     */
    init {
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * [Int] value of the [FontWeight] when being compared with another [FontWeight].
     * Simply use [weight]'s [compareTo] to distinguish.
     */
    override operator fun compareTo(other: FontWeight): Int {
        return this.weight.compareTo(other.weight)
    }

    /**
     * Equality rests on weight alone, so FontWeight(400) equals Normal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    /**
     * Consistent with equals: equal weights give equal hashes.
     */
    override fun hashCode(): Int {
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    companion object {
        /** w300 */
        val Light: FontWeight = FontWeight(300)

        /** w400 */
        val Normal: FontWeight = FontWeight(400)

        /** w400 */
        val NormalAlias = Normal

        /** w500 */
        val Medium: FontWeight = FontWeight(500)

        /** w500 */
        val MediumAlias = Medium

        /** w600 */
        val SemiBold: FontWeight = FontWeight(600)

        /** w700 */
        val Bold: FontWeight = FontWeight(700)

        /** w800 */
        val ExtraBold: FontWeight = FontWeight(800)

        /** w900 */
        val Black: FontWeight = FontWeight(900)

        /**
         * Ordered lightest to heaviest: 100 to 900 in steps of 100.
         */
        private val values = listOf(
            FontWeight(100),
            FontWeight(200),
            Light,
            Normal,
            Medium,
            SemiBold,
            Bold,
            ExtraBold,
            Black
        )
    }
}
