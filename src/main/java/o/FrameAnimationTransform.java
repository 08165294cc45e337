/*
 * Applies a Bitmap transform to a frame animation by transforming the loader's current frame
 * bitmap and passing the transform and its result to the frame loader through setTransform. The
 * drawable resource itself is returned unchanged, so the caller keeps the same object. Equality,
 * hash code and digest all come from the delegate alone, so two instances with equal delegates
 * behave the same.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public final class FrameAnimationTransform
  implements ResourceTransform<FrameAnimationDrawable>
{
  private final ResourceTransform<Bitmap> delegate;
  
  public FrameAnimationTransform(ResourceTransform<Bitmap> bitmapTransform)
  {
    // A null transform is rejected at construction, so every later call can use delegate without
    // checking it.
    if (bitmapTransform != null) {
      delegate = bitmapTransform;
    } else {
      throw new NullPointerException("Argument must not be null");
    }
  }
  
  @Override
  public final Resource<FrameAnimationDrawable> transform(Context context, Resource<FrameAnimationDrawable> resource, int width, int height)
  {
    FrameAnimationDrawable drawable = resource.get();
    BitmapPool bitmapPool = Glide.TypeReference(context).containsTypeVariable;
    Bitmap frameBitmap = drawable.state.frameLoader.frameBitmap;
    // Wraps the frame bitmap with the pool taken from
    // Glide.TypeReference(context).containsTypeVariable, so the delegate receives an ordinary
    // Bitmap resource.
    Resource<Bitmap> bitmapResource = new PooledBitmapResource(frameBitmap, bitmapPool);
    Resource<Bitmap> transformed = delegate.transform(context, bitmapResource, width, height);
    // If the delegate returned a new resource, the wrapper is no longer needed and is released; if
    // it returned the wrapper itself, that wrapper is still in use and is kept.
    if (!bitmapResource.equals(transformed)) {
      bitmapResource.release();
    }
    Bitmap transformedBitmap = transformed.get();
    drawable.state.frameLoader.setTransform(delegate, transformedBitmap);
    return resource;
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if ((other instanceof FrameAnimationTransform))
    {
      FrameAnimationTransform transform = (FrameAnimationTransform)other;
      return delegate.equals(transform.delegate);
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    return delegate.hashCode();
  }
  
  @Override
  public final void updateDigest(MessageDigest digest)
  {
    delegate.updateDigest(digest);
  }
}
