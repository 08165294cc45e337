/*
 * When a page is selected, looks up the pager's current position in the configuration's item list
 * and sets the selection view's selected flag from that item's read() result. Companion counters
 * are updated on every call and pick between branches that do the same work.
 */
package o

import android.view.View
import java.util.AbstractList

class SpecializedBaseTypeReference internal constructor(private val configuration: MediationAdConfiguration) : Pager.TypeReference() {

    companion object {
        /**
         * Shared by all instances, so each call shifts the branch choice for the next.
         */
        private var seed = 0
        private var counter = 1
    }

    override fun onPageSelected(position: Int) {
        // the counters steer the branch choice; the throwing variants are not reached from the initial values
        val step = seed + 119
        counter = step % 128
        val views: Screen.Views
        if (step % 2 == 0) {
            super.onPageSelected(position)
            views = MediationAdConfiguration.getViews(configuration)
            41 / 0
        } else {
            super.onPageSelected(position)
            views = MediationAdConfiguration.getViews(configuration)
        }
        val selectionView: View = views.selectionView
        val list: AbstractList<*> = MediationAdConfiguration.getItems(configuration)
        // From the initial values, step is 119, counter becomes 119 and seed becomes (119 + 57) %
        // 128 = 48.
        seed = (counter + 57) % 128
        var pager: Pager? = MediationAdConfiguration.getPager(configuration)
        if (pager == null) {
            val missingStep = seed + 85
            counter = missingStep % 128
            if (missingStep % 2 == 0) {
                ArrayUtils.reportMissing("pager")
                throw NullPointerException()
            } else {
                ArrayUtils.reportMissing("")
            }
            pager = null
        }
        // Throws ClassCastException if the current item is not an AdManagerInterstitialAd.
        val item = list.get(pager!!.currentItem) as AdManagerInterstitialAd
        val selectStep = seed + 13
        counter = selectStep % 128
        val fail = selectStep % 2 == 0
        selectionView.isSelected = item.read()
        if (fail) {
            71 / 0
        }
    }
}
