/*
 * Constant draw parameters: an unspecified timeout, Ltr direction and SimpleDensity(1.0f, 1.0f).
 */
package app

internal object EmptyDrawParams : DrawParams {
    override val timeout: Long = SizeDefaults.unspecified()
    override val interpolator: Direction = Direction.Ltr
    override val builder: DensityInfo =
        SimpleDensity(1.0f, 1.0f) as DensityInfo
}
