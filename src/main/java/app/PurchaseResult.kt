/*
 * Names the four outcomes a purchase can be reported with.
 */
package app

enum class PurchaseResult {
    PURCHASED,
    USER_CANCELLED,
    ERROR,
    UNDEFINED
}
