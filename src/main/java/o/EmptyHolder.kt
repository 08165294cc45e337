package o

/** Exposes a single shared instance created with value 0. */
class EmptyHolder private constructor(private val value: Int) {

    companion object {
        /**
         * Built once with the companion; every call returns this same object.
         */
        private val instance: EmptyHolder = EmptyHolder(0)

        @JvmStatic
        fun getInstance(): EmptyHolder = instance
    }
}
