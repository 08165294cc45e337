/*
 * Receives the outcome of a resource load: a GlideException on failure, or the resource and its
 * origin when ready.
 */
package o;

import com.bumptech.glide.load.engine.GlideException;

public interface ResourceListener<R> {
    boolean onLoadFailed(GlideException exception, Object model, ResourceTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, ResourceTarget<R> target, ResourceOrigin origin, boolean isFirstResource);
}
