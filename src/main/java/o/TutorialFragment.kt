/*
 * Shows either a welcome screen or a pager of tutorial videos, picked by a boolean from the
 * argument bundle that onViewCreated reads into mux. In welcome mode onResume plays a staged
 * AnimatorSet, and its listener wires the start button to hide the welcome layout and call
 * showTutorial, which fills the pager with seven android.resource video URIs. Each page is a
 * TutorialVideoFragment: it shows a still frame, then plays its video looped on a TextureView once
 * the surface and player are ready, following its own resume and pause. The binding exists only
 * between onCreateView and onDestroyView, and most methods read it with !!, so they must run
 * inside that window.
 */
package o

import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.calmezo.firstlight.R
import java.util.Arrays
import androidx.fragment.app.FragmentActivity

class TutorialFragment() : BaseFragment() {

    /**
     * Keeps the welcome animation or tutorial setup to one run per fragment instance, even when
     * onResume is called again.
     */
    private var animationStarted = false
    /**
     * True means welcome mode. It is false when arguments are missing.
     */
    private var mux = false
    /**
     * Set to null in onDestroyView, and every !! access assumes the view still exists.
     */
    private var binding: FragmentTutorialBinding? = null
    private lateinit var pager: isOppoRenoF2
    /**
     * Holds the welcome AnimatorSet so that onPause can test whether it is running and
     * onDestroyView can cancel it.
     */
    private var probeMuxTask: AnimatorSet? = null

    // page change callback, registered while the fragment is resumed
    private val pageChangeCallback by lazy {
        object : isOppoRenoF2.TypeReference() {}
    }

    /**
     * The page count equals the list size, and each position builds a new TutorialVideoFragment
     * for the URI at that index.
     */
    inner class TutorialAdapter(fm: FragmentActivity, private val dataSet: List<String>): isOppoReno4Pro5G(fm) {
        override fun getComponentType(): Int = dataSet.size

        override fun createSpecializedTypeReference(i: Int): Fragment { return TutorialVideoFragment.newInstance(dataSet[i]) }
    }

    companion object {
        fun newInstance(onBoarding: Boolean): TutorialFragment {
            val fragment = TutorialFragment()
            val args = Bundle()
            args.putBoolean("on_boarding_key", onBoarding)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTutorialBinding.inflate(inflater, container)

        pager = binding!!.tutorialPager

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default of false applies both when the key is absent and when there is no bundle.
        mux = arguments?.getBoolean("on_boarding_key", false) ?: false
        // Only one of the two layouts stays visible: the welcome layout in welcome mode, or the
        // pager container otherwise.
        if (!mux) { binding!!.welcomeLayout.visibility = View.GONE }
        else {
            binding!!.tutorialPagerContainer.visibility = View.GONE

            binding!!.welcomeTitle.text = String.format(getString(2131886713), "Firstlight")
            binding!!.welcomeCopyright.text = String.format(getString(2131886092), "Example Co")

            Glide.with(this)
                .load(R.drawable.welcome_image)
                .thumbnail(0.3f)
                .into(binding!!.welcomeImage)
        }

        // The same button ends on-boarding in welcome mode and closes the tutorial otherwise.
        binding!!.nextButton.setOnClickListener {
            if (mux) mainActivity().finishOnBoarding()
            else mainActivity().closeTutorial()
        }
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator {
        // On exit, the content slides from 0 down by the full screen height over 600 ms. Only in
        // tutorial mode is onTutorialHidden passed to the listener.
        if (!enter) {
            val view = binding!!.contentLayout
            val height = screenSize().height
            val exitAnimator = animateTranslationY(view, 0, height, SmoothInterpolator(), 600L, false)
            if (!mux) {
                exitAnimator.addListener(SimpleAnimatorListener({ mainActivity().onTutorialHidden() }, { }))
            }
            return exitAnimator
        }

        // On enter in tutorial mode, the pager container slides up from screen height to 0 and
        // passes onTutorialShowing to the listener.
        if (!mux) {
            val view = binding!!.tutorialPagerContainer
            val height = screenSize().height
            val enterAnimator = animateTranslationY(view, height, 0, SmoothInterpolator(), 600L, false)
            enterAnimator.addListener(SimpleAnimatorListener({ }, { mainActivity().onTutorialShowing() }))
            return enterAnimator
        }

        // An alpha change from 1.0 to 1.0 over 0 ms, so entering in welcome mode shows no visible
        // transition.
        return animateAlpha(binding!!.contentLayout, 1.0f, 1.0f, 0L, false)
    }

    override fun onResume() {
        super.onResume()

        // Added on every resume and removed in onPause, so the callback is never registered twice.
        pager.getArrayClass.getComponentType.add(pageChangeCallback)
        if (!animationStarted) {
            animationStarted = true
            if (!mux) {
                binding!!.welcomeLayout.visibility = View.GONE
                showTutorial()
            }
            else playWelcomeAnimation()
        }

    }

    override fun onPause() {
        pager.getArrayClass.getComponentType.remove(pageChangeCallback)

        super.onPause()

        // welcome animation still running: make the start button usable
        if (probeMuxTask?.isRunning == true) {
            binding!!.startButton.setOnClickListener {
                binding!!.welcomeLayout.visibility = View.GONE
                showTutorial()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the welcome timeline so it no longer drives views whose binding is about to be
        // dropped.
        probeMuxTask?.cancel()

        binding = null
    }

    private fun playWelcomeAnimation() {
        val fadeDuration = 1000L
        val interpolator = SmoothInterpolator()
        val animatorSet = AnimatorSet()

        // image zoom and overlay fade first, then title, copyright and start button appear one after another
        animatorSet.playTogether(
            animateScale(binding!!.welcomeImage, 1.2f, duration = 2000L, autoStart = false),
            animateAlphaValues(binding!!.welcomeImageOverlay, 1.0f, 0.0f, 0.5f),
            animateAlpha(binding!!.welcomeTitle, 0.0f, 1.0f, fadeDuration, false).apply { startDelay = 2000L },
            animateTranslationY(binding!!.welcomeTitle, -50, 0, interpolator, fadeDuration, false).apply { startDelay = 2000L },
            animateAlpha(binding!!.welcomeCopyright, 0.0f, 1.0f, fadeDuration, false).apply { startDelay = fadeDuration + 2000L },
            animateTranslationY(binding!!.welcomeCopyright, -50, 0, interpolator, fadeDuration, false).apply { startDelay = fadeDuration + 2000L },
            animateAlpha(binding!!.startButton, 0.0f, 1.0f, fadeDuration, false).apply { startDelay = (fadeDuration shl 1) + 2000L },
            animateTranslationY(binding!!.startButton, -50, 0, interpolator, fadeDuration, false).apply { startDelay = (fadeDuration shl 1) + 2000L })

        // Uses safe calls because the listener can fire after the binding has been cleared.
        animatorSet.addListener(SimpleAnimatorListener({
            binding?.startButton?.setOnClickListener {
                binding!!.welcomeLayout.visibility = View.GONE
                showTutorial()
            }
        }))
        animatorSet.start()
        probeMuxTask = animatorSet
    }

    private fun showTutorial() {
        binding!!.tutorialPagerContainer.visibility = View.VISIBLE

        val packageName = requireContext().packageName
        fun getUri(resId: Int): String = "android.resource://$packageName/$resId"

        // The order of this list is the page order, which gives seven pages.
        val tutorialURIs = Arrays.asList(
            getUri(2131820554),
            getUri(2131820549),
            getUri(2131820552),
            getUri(2131820548),
            getUri(2131820553),
            getUri(2131820550),
            getUri(2131820551))

        pager.setAdapter(TutorialAdapter(mainActivity(), tutorialURIs))
        // In welcome mode the label gets a trailing " >"; otherwise a different string resource is
        // used.
        val next = if (mux) "${resources.getString(2131886643)} >" else resources.getString(2131886210)
        binding!!.nextButton.text = next
    }

    /**
     * A single tutorial page that plays one video URI passed in through its arguments.
     */
    class TutorialVideoFragment : BaseFragment() {

        private lateinit var playButton: ImageView
        private lateinit var textureView: TextureView
        /**
         * prepared and wasResumed decide who starts playback. Whichever comes second, prepare
         * completion or onResume, calls start.
         */
        private var prepared = false
        private var mediaPlayer: MediaPlayer? = null
        private var wasResumed = false
        private lateinit var videoFrameView: ImageView

        companion object {
            fun newInstance(path: String): TutorialVideoFragment {
                val fragment = TutorialVideoFragment()
                val args = Bundle()
                args.putString("tutorial_path_key", path)
                fragment.arguments = args
                return fragment
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(2131558482, container, false)
            textureView = view.findViewById(2131362560)
            videoFrameView = view.findViewById(2131362563)
            playButton = view.findViewById(2131362558)
            return view
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val args = arguments
            if (args != null) {
                val path = args.getString("tutorial_path_key", "")
                if (path != null) {
                    // show a still frame until the video surface is ready
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(requireContext(), Uri.parse(path))
                    // Takes the frame at 1 microsecond, which fills the image view before the
                    // video renders.
                    val frame = retriever.getFrameAtTime(1L)
                    videoFrameView.setImageBitmap(frame)
                    retriever.release()

                    val videoView = textureView
                    videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                            // A surface can become available again, so any older player is
                            // released before a new one replaces it.
                            mediaPlayer?.release()
                            prepared = false
                            val player = MediaPlayer()
                            player.setDataSource(requireContext(), Uri.parse(path))
                            player.setSurface(Surface(surface))
                            // Looping keeps the page's video repeating for as long as it is
                            // visible.
                            player.isLooping = true
                            player.setOnPreparedListener {
                                prepared = true
                                // If the page is not resumed, playback waits for onResume, which
                                // checks prepared.
                                if (wasResumed) it.start()
                            }
                            player.prepareAsync()
                            mediaPlayer = player
                        }

                        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

                        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

                        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
                    }
                }
            }

            // The click only acts while the button is activated. It starts the player and then
            // deactivates the button, so repeated taps do nothing.
            with(playButton) {
                setOnClickListener {
                    if (isActivated) {
                        mediaPlayer?.start()
                        isActivated = false
                    }
                }
            }

            playButton.isActivated = true
        }

        override fun onResume() {
            super.onResume()

            // For example, if prepare finished while the page was off-screen, onResume finds
            // prepared true and starts the video here.
            if (prepared) {
                mediaPlayer?.start()
            }
            wasResumed = true
        }

        override fun onPause() {
            super.onPause()

            // Guarded by prepared because MediaPlayer throws when paused before preparation
            // completes.
            if (prepared) mediaPlayer?.pause()
            wasResumed = false
            // Clearing activation here means the play button ignores clicks until it is activated
            // again.
            playButton.isActivated = false
        }

        override fun onDestroyView() {
            super.onDestroyView()

            // Releasing and resetting prepared lets a recreated view build a new player from
            // scratch when its surface appears.
            mediaPlayer?.release()
            mediaPlayer = null
            prepared = false
        }
    }
}
