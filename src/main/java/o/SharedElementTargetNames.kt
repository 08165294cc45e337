/*
 * Declares alignment contracts: a two-axis align that takes a size, a space and a direction, plus
 * single-axis Horizontal and Vertical forms. The companion provides BiasAnchor presets with bias
 * values of -1, 0 and 1 on each axis.
 */
package o

interface SharedElementTargetNames {

    fun align(size: Long, space: Long, direction: Direction): Long

    interface Horizontal {
        fun align(size: Int, direction: Direction): Int
    }

    interface Vertical {
        fun align(size: Int): Int
    }

    companion object Factory {
        val topStart: SharedElementTargetNames =
            BiasAnchor(-1.0f, -1.0f)

        // Constructed without being kept.
        init {
            BiasAnchor(0.0f, -1.0f)
            BiasAnchor(1.0f, -1.0f)
        }

        val centerStart: SharedElementTargetNames =
            BiasAnchor(-1.0f, 0.0f)
        val center: SharedElementTargetNames =
            BiasAnchor(0.0f, 0.0f)
        val centerEnd: SharedElementTargetNames =
            BiasAnchor(1.0f, 0.0f)

        /**
         * Companion init blocks and property initializers run in textual order, so this anchor is
         * constructed between centerEnd and bottomCenter.
         */
        init {
            BiasAnchor(-1.0f, 1.0f)
        }

        val bottomCenter: SharedElementTargetNames =
            BiasAnchor(0.0f, 1.0f)

        init {
            BiasAnchor(1.0f, 1.0f)
        }

        /**
         * The Vertical presets take a single bias and align without a Direction, unlike the
         * Horizontal presets, whose align takes one.
         */
        val top: Vertical =
            BiasAnchor.VerticalBias(-1.0f)

        val centerVertically: Vertical =
            BiasAnchor.VerticalBias(0.0f)

        val start: Horizontal =
            BiasAnchor.HorizontalBias(-1.0f)
        val centerHorizontally: Horizontal =
            BiasAnchor.HorizontalBias(0.0f)

        val end: Horizontal =
            BiasAnchor.HorizontalBias(1.0f)
    }
}
