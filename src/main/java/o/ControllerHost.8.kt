package o

import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects

class ControllerHost : BaseFragment() {

    private var interscrollerAd: InterscrollerAd? = null
    private var horizontalMargin = 0
    private var clickUrlUpdater: ClickUrlUpdater? = null
    /**
     * Defaults to 4 / 3, matching the AR_4_3 default below.
     */
    private var aspectRatio = 1.3333334f
    private var selectedAspectRatio = ImageCapture.AspectRatio.AR_4_3
    private val items = ArrayList<EffectItem>()
    private val booleanHolder: StateHolder<Boolean> = BooleanStateHolder()
    private val hostHolder: StateHolder<ImageCapture.HostState> = HostStateHolder(this)
    private val availableHolder: StateHolder<Boolean> = AvailableStateHolder()

    // Forwards the over-scrolled position to the view model through a reflectively resolved method
    private fun onItemOverScrolled(index: Number) {
        val viewModel = getViewModel()
        try {
            (ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                TextUtils.getOffsetAfter("", 0), 18 - View.MeasureSpec.getSize(0)) as Class<*>)
                .getMethod("TypeReference", Int::class.javaPrimitiveType).invoke(viewModel, index.toInt())
        } catch (e: Throwable) {
            // Rethrowing the cause surfaces the exception thrown inside the invoked method rather
            // than the reflection wrapper.
            throw e.cause ?: e
        }
    }

    private fun onItemSelected(id: Number) {
        val index = id.toInt()
        // Indexes outside the list, or any index when the list is empty, are ignored. The item's
        // effect must be non-null here.
        if (items.size > 0 && index >= 0 && index < items.size) {
            ImageEffects.select(items[index].effect!!.id)
        }
    }

    private fun rebuildItems() {
        if (items.size > 0) {
            addItemOnClick()
        }

        val effectsLayout: LinearLayout = binding().effectsLayout
        effectsLayout.removeAllViews()
        // Side padding that centers an item of width horizontalMargin inside the container
        val padding = ((binding().container.width - horizontalMargin) / 2 - effectsLayout.resources.getDimension(2131099806)).toInt()
        effectsLayout.setPadding(padding, 0, padding, 0)
        // The "none" effect is always added first, so it sits at index 0 of each build.
        items.add(createItem(Effect.none()))

        // View model methods are resolved reflectively; the cause of a failed call is rethrown
        val viewModel = getViewModel()
        val category = try {
            (ClassResolver.resolve((ViewConfiguration.getTouchSlop() shr 8).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 1, 18 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>)
                .getMethod("TypeReference\$SpecializedTypeReference").invoke(viewModel)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        if (category == ImageEffects.Category.SAMPLE) {
            val sampleViewModel = getViewModel()
            val data = try {
                (ClassResolver.resolve((ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    android.os.Process.myPid() shr 22, 18 - TextUtils.indexOf("", "", 0, 0)) as Class<*>)
                    .getMethod("MediaSessionCompat\$QueueItem").invoke(sampleViewModel) as LiveData<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The value is null before the LiveData has emitted, and then only the "none" item is
            // added.
            val ids = data.value as ArrayList<*>?
            if (ids != null) {
                for (effectId in ids) {
                    // Every entry must be a String, or the cast throws.
                    val effect = EffectRegistry.fromId(effectId as String)
                    if (effect != Effect.none()) {
                        items.add(createItem(effect))
                    }
                }
            }
        } else {
            val categoryViewModel = getViewModel()
            val selectedCategory = try {
                (ClassResolver.resolve((android.os.Process.getThreadPriority(0) + 20 shr 6).toChar(),
                    TextUtils.getOffsetBefore("", 0), (ViewConfiguration.getWindowTouchSlop() shr 8) + 18) as Class<*>)
                    .getMethod("TypeReference\$SpecializedTypeReference").invoke(categoryViewModel) as ImageEffects.Category
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            selectedCategory.effects.forEach {
                // "none" is skipped because it was already added first.
                if (it != Effect.none())
                    items.add(createItem(it))
            }
        }

        binding().effectPicker.run {
            setOnItemSelected(::onItemSelected)
            setOnItemOverScrolled(::onItemOverScrolled)
        }
    }
}
