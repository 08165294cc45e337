/*
 * Enumerates five named regions of a screen layout, from top bar to bottom bar.
 */
package o

enum class LayoutArea {
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar
}
