/*
 * Pairs a private integer amount with a PeriodUnit exposed as a Java field.
 */
package o

data class Period(private val value: Int, @JvmField val timeUnit: PeriodUnit)
