/*
 * Lists the two values a switch state can take: on and off.
 */
package app

enum class SwitchState {
    ON,
    OFF
}
