/*
 * Plays a muted tutorial video on a TextureView by tying a MediaPlayer's life to the view's
 * surface, and keeps the player and its prepared flag on the shared host. When the surface becomes
 * available, any old player is released and a new one is bound to a Surface that wraps the
 * texture. It is prepared synchronously and started if the host asks. When the surface is
 * destroyed, the player is detached and released. New frames clear the play button's activated
 * state, and playback completion shows the button again.
 */
package app

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import java.io.IOException

import com.google.firebase.crashlytics.FirebaseCrashlytics

class TutorialSurfaceListener internal constructor(
    private val host: TutorialVideo.Host,
    private val textureView: TextureView,
    private val url: String
) : TextureView.SurfaceTextureListener {

    /**
     * Kept so the wrapper can be released before a new one replaces it and again when the surface
     * is destroyed.
     */
    private var videoSurface: Surface? = null

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        val button: ImageView = host.playButton
        if (button.isActivated) {
            button.isActivated = false
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val mediaPlayer: MediaPlayer? = this.host.player
        if (mediaPlayer != null) {
            host.isPrepared = false
            try {
                mediaPlayer.setSurface(null)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().log("Illegal State Exception setting null tutorial surface")
            }
            mediaPlayer.release()
        }
        host.player = null
        videoSurface?.release()
        videoSurface = null
        // Returning true tells the TextureView that no more rendering will happen into this
        // SurfaceTexture, so the view may release it.
        return true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        val button: ImageView = host.playButton
        button.visibility = View.INVISIBLE
        button.isActivated = false
        try {
            host.player?.release()
            host.player = MediaPlayer()
            val mediaPlayer: MediaPlayer = host.player ?: return
            mediaPlayer.setDataSource(textureView.context, Uri.parse(url))
            videoSurface?.release()
            val source = Surface(surface)
            videoSurface = source
            mediaPlayer.setSurface(source)
            // prepare() blocks until the source is ready, so the prepared flag and start() are
            // reached only on success; an IOException skips both.
            mediaPlayer.prepare()
            // Zero for both the left and right channel mutes playback.
            mediaPlayer.setVolume(0f, 0f)
            mediaPlayer.setOnCompletionListener {
                val playButton: ImageView = host.playButton
                playButton.visibility = View.VISIBLE
                playButton.isActivated = true
            }
            mediaPlayer.setOnInfoListener { _, what, _ ->
                // Once the first video frame is rendered, the overlays are deactivated
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    host.playButton.isActivated = false
                    host.thumbnail.isActivated = false
                }
                true
            }
            host.isPrepared = true
            if (host.shouldPlay) {
                mediaPlayer.start()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IOException) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }
}
