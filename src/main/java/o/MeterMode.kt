package o

/** Whether the light meter reads the preview's frames: while the spot meter shows over the preview. */
enum class MeterMode {
    OFF,
    ON
}
