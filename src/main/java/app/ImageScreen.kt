package app

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import java.io.File

/** A page of the picture viewer: one picture's image file, decoded by Glide and shown through [BitmapLoadListener]. */
class ImageScreen : Fragment() {
    var binding: Binding? = null
        private set

    /** The page's view: the picture. */
    class Binding(val imageView: PictureView)

    /** The picture's view; [setImage] keeps the state that the page gives it. */
    class PictureView(context: android.content.Context) : AppCompatImageView(context) {
        fun setImage(bitmap: Bitmap, activated: Boolean) {
            setImageBitmap(bitmap)
            isActivated = activated
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PictureView(inflater.context).also { binding = Binding(it) }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Glide.with(this).asBitmap().load(File(requireArguments().getString(FILE_KEY)!!))
            .listener(BitmapLoadListener(this) as RequestListener<Bitmap>)
            .submit()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Runs [task] on the main thread, where the page's views are. */
    fun runTask(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post(task)
    }

    companion object {
        private const val FILE_KEY = "file"

        fun newInstance(file: File): ImageScreen = ImageScreen().apply { arguments = bundleOf(FILE_KEY to file.path) }
    }
}
