/*
 * Abstract closeable source exposing an impression handle and a number holder; closing it closes
 * only the impression handle.
 */
package o;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

// Referenced classes of package o:
//            ImpressionHandle, NumberHolder, SourceMarker

@SourceMarker
public abstract class CloseableSource
    implements Closeable
{
    static interface Factory
    {

        CloseableSource build();

        Factory create(Context context);
    }


    CloseableSource()
    {
    }

    abstract ImpressionHandle getImpression();

    public abstract NumberHolder getNumber();

    @Override
    public void close()
        throws IOException
    {
        // The handle is fetched from the subclass at close time, so a null handle makes close
        // throw NullPointerException.
        getImpression().close();
    }
}
