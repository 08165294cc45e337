/*
 * Inspection callback that records the requester by appending a NamedValue named
 * "bringIntoViewRequester" to the properties' entries.
 */
package o

import com.calmezo.analysis.ImageAnalyzer

class BringIntoViewRequesterRegistration(
    private val type: ImageAnalyzer.ViewRequester
) : (`PlaybackStateCompat$CustomAction`.equals) -> Unit {

    override fun invoke(pixelDensity: `PlaybackStateCompat$CustomAction`.equals) {
        pixelDensity.properties.entries
            .add(NamedValue("bringIntoViewRequester", type))
    }
}
