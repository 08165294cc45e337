package o

object SafeParcelableSerializer {
    /**
     * Marks [list] as read-only and returns it.
     *
     * @throws IllegalStateException if [list] has an owner.
     * @throws UnsupportedOperationException if [list] or its next list is already read-only.
     */
    @JvmStatic
    fun <E> lock(list: List<E>): List<E> {
        // Any list that is not a LockableList fails this cast with ClassCastException.
        val lockable = list as LockableList<*>
        if (lockable.owner != null) throw IllegalStateException()
        val isLocked = lockable.locked || (lockable._next?.locked ?: false)
        if (isLocked) throw UnsupportedOperationException()
        lockable.locked = true
        return list
    }
}
