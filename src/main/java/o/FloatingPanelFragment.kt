/*
 * Base fragment for a floating panel. It inflates a shared panel layout, keeps its container and
 * main layout, and then lets a subclass add its content. The container is animated with
 * slideAnimator between the display height and 0 over 600 ms. A click on the main layout closes
 * the panel unless that click was disabled before onViewCreated. The binding is held from
 * onCreateView until onDestroyView.
 */
package o

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout

abstract class FloatingPanelFragment : BaseFragment() {

    private var binding: PanelBindings.FloatingPanelBinding? = null
    protected lateinit var panelContainer: CoordinatorLayout
        private set
    lateinit var floatingMainLayout: FloatingMainLayout
        private set
    /**
     * Set by onResume and by the first orientation change, so only later rotations animate.
     */
    private var resumed = false
    private var clickEnabled = true

    protected abstract fun createBinding(inflater: LayoutInflater?): PanelContent

    private val requireBinding: PanelBindings.FloatingPanelBinding
        get() = binding!!

    // Keeps a click on the main layout from closing the panel.
    protected fun disableMainLayoutClick() {
        clickEnabled = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PanelBindings.FloatingPanelBinding.inflate(inflater, container)

        panelContainer = requireBinding.floatingPanelContainer
        floatingMainLayout = requireBinding.floatingMainLayout

        // Runs after both lateinit layouts are assigned, so subclasses can use them here or call
        // disableMainLayoutClick in time; the returned content is not kept.
        createBinding(inflater)

        return requireBinding.root
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return if (enter) {
            val view = panelContainer
            val height = displaySize.height
            resources
            slideAnimator(
                view,
                height,
                0,
                null,
                600L
            )
        } else {
            val view = panelContainer
            val height = displaySize.height
            resources
            slideAnimator(
                view,
                0,
                height,
                null,
                600L
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read only once, here, so disabling the click after this point has no effect.
        if (clickEnabled) {
            floatingMainLayout.setOnClickListener { closePanel() }
        }
    }

    override fun onResume() {
        super.onResume()

        resumed = true
    }

    // Sets the panel's rotation directly the first time, animates it afterwards.
    override fun onOrientationChanged() {
        super.onOrientationChanged()
        if (resumed) {
            rotateView(panelContainer, orientation.rotation, animationDuration)
        } else {
            panelContainer.rotation = orientation.rotation
        }
        resumed = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view is destroyed; requireBinding throws if it is used after this.
        binding = null
    }
}
