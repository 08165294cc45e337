package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calmezo.firstlight.features.ImageEffects

/**
 * The camera screen's state that outlives its views, held by the activity. Its members keep the
 * names under which the screen calls them (the screen's controls look some of them up by name).
 */
class SharedCameraViewModel : ViewModel() {
    private val previewShown = MutableLiveData(false)
    private val analysisMode = MutableLiveData(FrameAnalysis.Mode.OFF)
    private val effectsEnabled = MutableLiveData(true)
    private var selectedEffect = ImageEffects.Effect.OFF
    private var panelExpanded = false
    private val looksPassed = MutableLiveData(0)
    private val panel = MutableLiveData<ControllerState.Panel>()
    private val preset = MutableLiveData<ImageEffects.Preset>()
    private val sampleLooks = MutableLiveData<ArrayList<String>>()

    /** Whether the preview shows. */
    fun addMenuProvider(): LiveData<Boolean> = previewShown

    /** The preview shows: the camera's preview state reached its last step. */
    fun containsTypeVariable() {
        previewShown.value = true
    }

    fun PlaybackStateCompat(): LiveData<FrameAnalysis.Mode> = analysisMode

    /** The screen analyses the preview's frames ([FrameAnalysis.Mode.ON]) or stops. */
    fun setFrameAnalysis(mode: FrameAnalysis.Mode) {
        analysisMode.value = mode
    }

    /** Whether the film looks apply. */
    fun getSavedStateRegistry(): LiveData<Boolean> = effectsEnabled

    /** The look chosen. */
    fun `TypeReference$SpecializedTypeReference`(): ImageEffects.Effect = selectedEffect

    /** Chooses the look [effect]: it becomes the look in force. */
    fun getArrayClass(effect: ImageEffects.Effect) {
        selectedEffect = effect
        ImageEffects.selectEffect(effect)
    }

    /** The looks that a drag along the looks' strip passed since it last settled. */
    fun TypeReference(passed: Int) {
        looksPassed.value = passed
    }

    /** Whether the looks' panel is open. */
    fun getDefaultViewModelCreationExtras(): Boolean = panelExpanded

    /** What the looks' controls show: their placeholder, the groups or a look's options. */
    fun `MediaBrowserCompat$CustomActionResultReceiver`(): LiveData<ControllerState.Panel> = panel

    /** The preset whose settings the presets' slots show. */
    fun RemoteActionCompatParcelizer(): LiveData<ImageEffects.Preset> = preset

    /** The ids of the looks that the sample offers. */
    fun `MediaSessionCompat$QueueItem`(): LiveData<ArrayList<String>> = sampleLooks

    /** Whether the first of the looks' groups is left out: the sample, while no look of it is listed. */
    fun getViewModelStore(): Boolean = sampleLooks.value.isNullOrEmpty()

    /** Closes the looks' panel; true when it was open. */
    fun equals(): Boolean = panelExpanded.also { panelExpanded = false }
}
