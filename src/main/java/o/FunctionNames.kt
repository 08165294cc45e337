package o

/** A function of no argument, whose call the tree names [L_]. */
interface forStringMap : () -> Any? {
    fun L_(): Any

    override fun invoke(): Any? = L_()
}

/** A function of one argument (Kotlin's Function1), under the name that the tree's function objects implement. */
typealias forString = (Any?) -> Any?

/** What a function object of the tree returns when it returns nothing: Kotlin's Unit. */
object validate {
    @JvmField
    val createSpecializedTypeReference: Unit = Unit
}
