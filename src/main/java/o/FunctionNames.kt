package o

/** A function of no argument, whose call the tree names [L_]. */
interface forStringMap : () -> Any? {
    fun L_(): Any

    override fun invoke(): Any? = L_()
}
