package app

/**
 * One value lives in the delegate itself, whichever object reads or writes it.
 */
abstract class StoredProperty<V>(var value: V) :
    PropertyDelegate<Any?, V> {

    override fun getValue(thisRef: Any?, property: PropertyRef<*>): V {
        return value
    }

    override fun setValue(property: PropertyRef<*>, value: V) {
        // The hook runs, but its result does not stop the assignment.
        canSet(property)
        this.value = value
    }

    protected open fun canSet(property: PropertyRef<*>): Boolean = true
}
