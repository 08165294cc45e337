package camera

import android.util.Size

/** The same width and height. */
fun Size.matches(other: Size): Boolean = width == other.width && height == other.height

/** At least as wide and as high as [other]. */
fun Size.covers(other: Size): Boolean = width >= other.width && height >= other.height
