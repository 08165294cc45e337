/*
 * Polls the view: while needsFade holds it calls fadeIn and reposts itself after 200 ms.
 */
package o

class FadeRunnable internal constructor(private val view: FadingScrollView) : Runnable {
    override fun run() {
        if (FadingScrollView.needsFade(this.view)) {
            FadingScrollView.fadeIn(this.view)
            this.view.postDelayed(this, 200)
        } else {
            // No repost on this branch, so polling stops until rescheduled.
            FadingScrollView.fadeOut(this.view)
        }
    }
}
