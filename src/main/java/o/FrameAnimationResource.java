/*
 * Wraps a FrameAnimationDrawable as a sized, releasable resource. Its size adds the frame source's
 * byte size to the loader's frame size. Release stops the drawable and dismantles its frame
 * loader, and prepare readies the current frame bitmap for drawing.
 */
package o;

import android.graphics.Bitmap;

public final class FrameAnimationResource
  extends AdError<FrameAnimationDrawable>
{
  public FrameAnimationResource(FrameAnimationDrawable drawable)
  {
    super(drawable);
  }
  
  @Override
  public final Class<FrameAnimationDrawable> getValueClass()
  {
    return FrameAnimationDrawable.class;
  }
  
  @Override
  public final int getSize()
  {
    FrameLoader frameLoader = ((FrameAnimationDrawable)wrapped).state.frameLoader;
    // For example, a source reporting 4000 bytes and a frameSize of 1000 give a size of 5000.
    return frameLoader.frameSource.getByteSize() + frameLoader.frameSize;
  }
  
  @Override
  public final void release()
  {
    ((FrameAnimationDrawable)wrapped).stop();
    FrameAnimationDrawable drawable = (FrameAnimationDrawable)wrapped;
    drawable.released = true;
    FrameLoader frameLoader = drawable.state.frameLoader;
    frameLoader.callbacks.clear();
    Bitmap bitmap = frameLoader.frameBitmap;
    if (bitmap != null)
    {
      // The bitmap goes back to the loader's pool and the field is then nulled, so a second
      // release skips it; the three frames below follow the same pattern with frameClearer.
      frameLoader.bitmapPool.release(bitmap);
      frameLoader.frameBitmap = null;
    }
    frameLoader.running = false;
    FrameLoader.Frame frame = frameLoader.currentFrame;
    if (frame != null)
    {
      frameLoader.frameClearer.clear(frame);
      frameLoader.currentFrame = null;
    }
    frame = frameLoader.nextFrame;
    if (frame != null)
    {
      frameLoader.frameClearer.clear(frame);
      frameLoader.nextFrame = null;
    }
    frame = frameLoader.pendingFrame;
    if (frame != null)
    {
      frameLoader.frameClearer.clear(frame);
      frameLoader.pendingFrame = null;
    }
    frameLoader.frameSource.clear();
    frameLoader.cleared = true;
  }
  
  /**
   * Reads frameBitmap without a null check, and release sets that field to null, so this must run
   * before release.
   */
  @Override
  public final void prepare()
  {
    ((FrameAnimationDrawable)wrapped).state.frameLoader.frameBitmap.prepareToDraw();
  }
}
