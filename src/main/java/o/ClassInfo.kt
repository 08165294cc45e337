/*
 * A runtime-visible class annotation carrying integers, strings and a version that defaults to 1.
 */
package o

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ClassInfo(
    val ints: IntArray = [],
    val name: String = "",
    val value: String = "",
    val version: Int = 1,
    val description: String = ""
)
