package o

interface Marker {
    object Presets {
        // Creates the five preset instances; none of them is kept.
        init {
            // Runs once, when Presets is first accessed.
            object : Marker {}
            object : Marker {}
            object : Marker {}
            object : Marker {}
            object : Marker {}
        }
    }

    companion object {
        val presets =
            Presets
    }
}
