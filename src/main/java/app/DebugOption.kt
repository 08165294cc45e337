/*
 * Base for a debug menu entry: a title to display and an action to run when the entry is chosen.
 */
package app

abstract class DebugOption(val title: String) {
    abstract fun onSelected()
}
