/*
 * Enum of three lengths, Short, Long and Indefinite, with ordinals 0 to 2.
 */
package o

enum class setDesignInformation {
    Short,

    Long,

    Indefinite,
}
