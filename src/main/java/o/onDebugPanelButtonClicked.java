/*
 * Adapts the FilterException base to asset file descriptors. openResource opens the asset path
 * through AssetManager.openFd, closeResource closes the descriptor, and getResourceClass reports
 * AssetFileDescriptor.
 */
package o;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public final class onDebugPanelButtonClicked extends FilterException
{
    public onDebugPanelButtonClicked(final AssetManager assetManager, final String path) {
        super(assetManager, path);
    }
    
    @Override
    public final Class<AssetFileDescriptor> getResourceClass() {
        return AssetFileDescriptor.class;
    }
    
    @Override
    protected final Object openResource(final AssetManager assetManager, final String path) throws IOException {
        // openFd throws an IOException when the asset cannot be opened as a file descriptor.
        return assetManager.openFd(path);
    }
    
    /**
     * The cast expects the object returned by openResource; any other type fails with
     * ClassCastException.
     */
    @Override
    protected final void closeResource(final Object o) throws IOException {
        ((AssetFileDescriptor)o).close();
    }
}
