/*
 * Reads image orientation and opens image streams for content URIs using a ContentResolver. To
 * open a stream, a query returns a Cursor whose first column holds a file path, and that path is
 * turned back into a file URI only if the file exists and is non-empty.
 */
package o;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

final class ImageCapture {

    private static final ChromaKeyUtilsKt.createSpecializedTypeReference DEFAULT_FILE_HELPER = new ChromaKeyUtilsKt.createSpecializedTypeReference();

    private final HistogramFeature query;

    private final List<ImageHeaderParser> parsers;

    private final setSelectingItem arrayPool;

    private final ContentResolver contentResolver;

    ImageCapture(List<ImageHeaderParser> parsers, HistogramFeature query, setSelectingItem arrayPool, ContentResolver contentResolver) {
        this(parsers, DEFAULT_FILE_HELPER, query, arrayPool, contentResolver);
    }

    private ImageCapture(List<ImageHeaderParser> parsers, ChromaKeyUtilsKt.createSpecializedTypeReference fileHelper, HistogramFeature query, setSelectingItem arrayPool, ContentResolver contentResolver) {
        this.query = query;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }

    /**
     * Returns whatever pivotXyzComponent.getComponentType computes from the parsers, the opened
     * stream and arrayPool, or -1 if opening or reading throws IOException or
     * NullPointerException; the stream is closed either way and close errors are ignored.
     */
    final int readOrientation(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = this.contentResolver.openInputStream(uri);
            return pivotXyzComponent.getComponentType(this.parsers, inputStream, this.arrayPool);
        } catch (IOException | NullPointerException e) {
            return -1;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when no path is found or the file is missing or empty; a
     * NullPointerException while opening is rethrown as FileNotFoundException with the original as
     * cause, so callers handle only the declared type.
     */
    public final InputStream openStream(Uri uri) throws FileNotFoundException {
        String path = queryPath(uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists() || 0 >= file.length()) {
            return null;
        }
        Uri fromFile = Uri.fromFile(file);
        try {
            return this.contentResolver.openInputStream(fromFile);
        } catch (NullPointerException e) {
            throw ((FileNotFoundException) new FileNotFoundException("NPE opening uri: " + uri + " -> " + fromFile).initCause(e));
        }
    }

    /**
     * Reads column 0 of the first row of the cursor from query.getComponentType. A
     * SecurityException yields null, any other throwable is rethrown, and the cursor is closed on
     * every path.
     */
    private String queryPath(Uri uri) {
        Cursor cursor = null;
        String path = null;
        try {
            cursor = this.query.getComponentType(uri);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (SecurityException e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable error) {
            if (cursor != null) {
                cursor.close();
            }
            throw error;
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }
}
