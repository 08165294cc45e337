package o

/**
 * Equality and hashing use both ids, so identical pairs collapse in sets.
 */
data class TagPictureJoin(
    val tagId: Int,
    val pictureId: Int,
)
