package o

internal class ActiveLvRange(
    private val source: ProtoStore<VendorRestrictions>
) : LvRangeProvider {

    // Records a crash in the stored restrictions.
    override suspend fun refresh() {
        source.modify { it.setCrashFlag(true) }
    }

    // Returns whether a crash was recorded and clears the flag when it was.
    override suspend fun isEnabled(): Boolean {
        val restrictions = source.readOrDefault(VendorRestrictions.default())
        // The flag is cleared once it has been read, so only the first check after a recorded
        // crash returns true.
        return restrictions.hasCrashed.also { hasCrashed ->
            if (hasCrashed) {
                source.modify { it.setCrashFlag(false) }
            }
        }
    }
}
