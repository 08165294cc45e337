package o

/** The film look that a picture is developed with; [none] leaves it as the camera took it. */
class FilmLook private constructor() {
    companion object {
        private val NONE = FilmLook()

        fun none(): FilmLook = NONE
    }
}
