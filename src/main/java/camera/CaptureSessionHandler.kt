/*
 * Relays capture-session events for one capture job to a CameraCapture.Callback. For each captured
 * image, it reads the request tag and parses an index from it. It then delivers either the raw
 * image or a converted bitmap, and appends that entry and its capture result to two
 * caller-supplied lists that are kept in step. When the entry list holds seven items, it reports
 * the whole batch.
 */
package camera

import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import java.util.Collections
import o.`AdManagerAdRequest$Builder`
import o.ArrayUtils
import o.LoadAdError

/**
 * The two lists come from the caller and persist across calls, so entries from earlier
 * onImageCaptured calls count toward the batch of seven.
 */
class CaptureSessionHandler internal constructor(private val reference: CameraCapture.Callback, private val names: CaptureJob, private val view: CameraCapture, private val list: ArrayList<Any>, private val list1: ArrayList<CaptureResult>, count: Int) : CaptureSessionListener {
    // The batch size is fixed at seven; the constructor argument is not used.
    private val count: Int = 7

    override fun onCaptureFailed(requestId: String, reason: Int, wasImageCaptured: Boolean, sequenceId: Int) {
        ArrayUtils.createSpecializedTypeReference(requestId, "requestId")
        // Capture failures use code -2 and carry the job, while tag and index problems below use
        // -1 with a null job.
        reference.onError(names, (-2), ("requestId: " + requestId + ", reason: " + reason + " wasImageCaptured: " + wasImageCaptured + ", sequenceId: " + sequenceId))
    }

    override fun onImageCaptured(images: List<`AdManagerAdRequest$Builder`.containsTypeVariable>, characteristics: CameraCharacteristics) {
        ArrayUtils.createSpecializedTypeReference(images, "")
        ArrayUtils.createSpecializedTypeReference(characteristics, "")
        val it = images.iterator()
        while (it.hasNext()) {
            val next = it.next()
            val str = next.result.request.tag as String?
            if (str == null) {
                reference.onError(null, (-1), "onImageCaptured: TAG was null.")
                // Returning here also skips every later image in this list, not only the current
                // one.
                return
            }
            val strArr = arrayOf("_")
            val parts: List<String> = TextSplitter.split(str, strArr, false, 0)
            // For example, a tag a_b_4 gives three parts and index 4, while a_4 gives two parts
            // and is rejected.
            if (parts.size != 3) {
                val sb = StringBuilder("onImageCaptured: Bad request, ")
                sb.append(str)
                sb.append('.')
                reference.onError(null, (-1), sb.toString())
                return
            }
            try {
                val parseInt = Integer.parseInt(parts[2])
                val entry: Any
                // The job decides whether the raw image or a converted bitmap is delivered.
                if (names.convertsToBitmap()) {
                    val bitmap: Bitmap
                    try {
                        bitmap = CameraCapture.toBitmap(names, next.image)
                    } catch (e: Exception) {
                        // A conversion failure goes to onBitmapFailed rather than onError, and it
                        // also ends the loop.
                        CameraCapture.Callback.Defaults.onBitmapFailed(reference, names, null)
                        return
                    }
                    entry = bitmap
                } else {
                    entry = next.image
                }
                // Appending to both lists together keeps each entry at the same index as its
                // capture result.
                list.add(entry)
                list1.add(next.result)
                reference.onImageReady(names, parseInt, entry, characteristics, next.result)
            } catch (e: NumberFormatException) {
                val sb = StringBuilder("onImageCaptured: Bad request, ")
                sb.append(str)
                sb.append('.')
                reference.onError(null, (-1), sb.toString())
                return
            }
            // Only an exact size of seven triggers the batch callback, so an eighth entry does not
            // report again.
            if (list.size == this.count) {
                val singletonList = Collections.singletonList(names)
                ArrayUtils.TypeReference(singletonList, "")
                reference.onAllImagesReady(singletonList, list, characteristics, list1)
            }
        }
    }

    /**
     * State changes reach only these two calls, and nothing is forwarded to the callback.
     */
    override fun onCaptureStateChanged(requestId: String, state: LoadAdError) {
        ArrayUtils.createSpecializedTypeReference(requestId, "requestId")
        ArrayUtils.createSpecializedTypeReference(state, "state")
    }

}
