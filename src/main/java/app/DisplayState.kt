/*
 * Two-value state telling whether something is currently shown or hidden.
 */
package app

enum class DisplayState { Shown, Hidden }
