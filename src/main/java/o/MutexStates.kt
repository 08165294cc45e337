/*
 * Keeps one shared sentinel for each lock state and one wrapper each for the locked and unlocked
 * sentinels, returning the same instances from every getter, and builds MutexImpl instances.
 */
package o

public object MutexStates {
    init {
        // The LOCK_FAIL sentinel is created but not kept.
        Sentinel("LOCK_FAIL")
    }

    private val unlockFail = Sentinel("UNLOCK_FAIL")
    private val locked = Sentinel("LOCKED")
    private val unlocked = Sentinel("UNLOCKED")
    /**
     * Each wrapper holds the same sentinel instance that lockedState or unlockedState returns.
     */
    private val lockedHolder = SentinelWrapper(locked)
    private val unlockedHolder = SentinelWrapper(unlocked)

    @JvmStatic
    fun lockedState(): Sentinel {
        return locked
    }

    @JvmStatic
    fun lockedStateHolder(): SentinelWrapper {
        return lockedHolder
    }

    @JvmStatic
    fun unlockedState(): Sentinel {
        return unlocked
    }

    @JvmStatic
    fun unlockFailState(): Sentinel {
        return unlockFail
    }

    @JvmStatic
    fun unlockedStateHolder(): SentinelWrapper {
        return unlockedHolder
    }

    /**
     * The flag goes straight to MutexImpl; defaultMutex is this call with false.
     */
    @JvmStatic
    fun mutex(set: Boolean): Mutex {
        return MutexImpl(set)
    }

    @JvmStatic
    fun defaultMutex(): Mutex {
        return MutexImpl(false)
    }
}
