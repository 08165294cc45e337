package app

/** A status of package app, of which DefaultStatusFunction names only the default. */
enum class Status {
    DEFAULT
}
