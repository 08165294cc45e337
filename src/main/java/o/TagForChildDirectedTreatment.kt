package o

class TagForChildDirectedTreatment(private val target: Callback) : Target {

    companion object {
        private var seed = 0
        private var counter = 1
    }

    override fun update(value: Any?) {
        // the counters steer the branch choice; the throwing variant is not reached from the initial values
        val step = seed + 115
        counter = step % 128
        MediationAdConfiguration.deliver(this.target, value)
        // From seed 0, counter becomes 115 and next 116, which is even, so no throw occurs and
        // seed keeps 116.
        val next = counter + 1
        seed = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }
}
