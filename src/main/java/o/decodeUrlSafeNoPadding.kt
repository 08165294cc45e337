package o

/** What RamenImpl hands the ids' warm-up: a holder of the event tracker, set once Pico exists (a Kotlin object reference under the names it uses). */
object decodeUrlSafeNoPadding {
    class createSpecializedTypeReference<T> {
        @Volatile
        var getArrayClass: T? = null
    }
}
