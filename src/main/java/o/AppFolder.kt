package o

/** The app's folder in the public DCIM directory, where its pictures go. */
object AppFolder {
    const val type = "Firstlight"
}
