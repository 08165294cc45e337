package o

/** Kotlin's Lambda, under the name that the tree's function objects extend. */
typealias AndroidUtilsLight = kotlin.jvm.internal.Lambda<Any?>

/** A function of no argument, whose call the tree names [L_]. */
interface forStringMap : () -> Any? {
    fun L_(): Any

    override fun invoke(): Any? = L_()
}
