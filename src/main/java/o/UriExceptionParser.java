package o;

import android.content.Context;
import android.net.Uri;

public final class UriExceptionParser extends LongValueSource {
    private Uri uri;
    private Context context;

    /**
     * @param source  parent source passed to the superclass.
     * @param context context used together with {@code uri}.
     * @param uri     the uri the value is read from.
     */
    public UriExceptionParser(final LongValueSource source, Context context, Uri uri) {
        super(source);
        this.context = context;
        this.uri = uri;
    }

    /**
     * Each call reads through UriValues again; this class keeps no cached value.
     */
    @Override
    public final long getValue() {
        return UriValues.readLong(context, uri);
    }
}
