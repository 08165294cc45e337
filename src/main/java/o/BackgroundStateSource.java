/*
 * Supplies a background state, its detector, and an enabled flag.
 */
package o;

public abstract interface BackgroundStateSource
{
  public abstract BackgroundState getBackgroundState();
  
  public abstract BackgroundDetector getBackgroundDetector();
  
  public abstract boolean isEnabled();
}
