/*
 * Runtime function annotation tagging a method with a NativeCurve kind.
 */
package o

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FUNCTION

@Deprecated("")
@Retention(RUNTIME)
@Target(FUNCTION)
annotation class CurveMarker(val value: NativeCurve.Kind)
