/*
 * Builds one shared font family from four font resources, each made by the default font factory;
 * the first passes no weight, the others use semi-bold, medium and bold.
 */
@file:JvmName("AppFonts")

package app

import androidx.compose.ui.text.font.FontFamily as FontCollection
import androidx.compose.ui.text.font.FontFamily as FontListCollection
import java.util.Arrays

val fontFamily: FontCollection = FontListCollection(
    Arrays.asList(
        FontFactory.Defaults.font(2131230726, null, 0, 0, 14),
        FontFactory.Defaults.font(2131230725, FontWeightKind.semiBold(), 0, 0, 12),
        FontFactory.Defaults.font(2131230722, FontWeightKind.medium(), 0, 0, 12),
        FontFactory.Defaults.font(2131230721, FontWeightKind.bold(), 0, 0, 12)
    )
)
