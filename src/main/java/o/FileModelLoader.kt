/*
 * Loads File models into a Data type through a DataOpener. A factory supplies the opener, the
 * loader accepts any file and pairs the isFluid key with a FileFetcher, and the fetcher opens the
 * file on request and closes it on cleanup. StreamFactory yields FileInputStreams and
 * FileDescriptorFactory yields read-only ParcelFileDescriptors. The fetcher keeps the opened data,
 * so cleanup can only release something after a successful open.
 */
package o

import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * Loader for [File] models.
 *
 * @param Data The type of data opened from the file (generally an [InputStream] or a
 *     [ParcelFileDescriptor]).
 */
class FileModelLoader<Data>(private val opener: DataOpener<Data>) : `setPos$default`<File, Data> {

  /**
   * Every File is accepted without checking that it exists. A missing file shows up later, when
   * the fetcher opens it, as a FileNotFoundException.
   */
  override fun TypeReference(model: File): Boolean {
    return true
  }

  override fun containsTypeVariable(
    model: File,
    width: Int,
    height: Int,
    options: translateRGBToLAB
  ): `setPos$default`.getComponentType<Data> {
    return `setPos$default`.getComponentType(
      isFluid(model),
      FileFetcher(model, opener)
    )
  }

  /**
   * Factory for producing [FileModelLoader]s that load [InputStream]s from
   * [File]s.
   */
  class StreamFactory : Factory<InputStream>(object : DataOpener<InputStream> {
    override fun dataClass(): Class<InputStream> = InputStream::class.java

    override fun open(file: File): InputStream = FileInputStream(file)

    override fun close(data: InputStream) = data.close()
  })

  /**
   * Factory for producing [FileModelLoader]s that load
   * [ParcelFileDescriptor]s from [File]s.
   */
  class FileDescriptorFactory : Factory<ParcelFileDescriptor>(object : DataOpener<ParcelFileDescriptor> {
    override fun dataClass(): Class<ParcelFileDescriptor> = ParcelFileDescriptor::class.java

    override fun open(file: File): ParcelFileDescriptor =
      ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun close(data: ParcelFileDescriptor) = data.close()
  })

  open class Factory<Data>(private val opener: DataOpener<Data>) : setSelectedPos<File, Data> {

    override fun getComponentType(registry: setOnExpanded): `setPos$default`<File, Data> {
      // The registry is unused, and each call returns a new loader that shares this factory's
      // opener.
      return FileModelLoader(opener)
    }
  }

  /**
   * Fetches data for a [File].
   *
   * @param Data The data this fetcher will fetch.
   */
  internal class FileFetcher<Data> internal constructor(private val file: File, private val opener: DataOpener<Data>) : onGalleryGridButtonClicked<Data> {
    private var data: Data? = null

    override fun getArrayClass(priority: getGreen, callback: onGalleryGridButtonClicked.TypeReference<in Data>) {
      try {
        // data is assigned before the callback runs, so a later cleanup can close it. Exceptions
        // other than FileNotFoundException propagate out of this method.
        callback.createSpecializedTypeReference(opener.open(file).also { data = it })
      } catch (e: FileNotFoundException) {
        callback.containsTypeVariable(e)
      }
    }

    override fun TypeReference() = Unit

    override fun createSpecializedTypeReference() {
      // If the open never happened or failed, there is nothing to close.
      val data = this.data ?: return

      try {
        opener.close(data)
      } catch (e: IOException) {
        // Failures while closing are ignored.
      }
    }

    override fun containsTypeVariable(): Class<Data> = opener.dataClass()

    override fun getComponentType(): blendARGB = blendARGB.LOCAL
  }

  interface DataOpener<Data> {
    @Throws(FileNotFoundException::class)
    fun open(file: File): Data

    @Throws(IOException::class)
    fun close(data: Data)

    fun dataClass(): Class<Data>
  }
}
