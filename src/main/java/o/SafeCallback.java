/*
 * Passes each received value with the stored callback target to CallbackRunner.deliver,
 * recomputing a static snapshot from the shared static state before and after the call.
 */
package o;

public final class SafeCallback
  implements ValueCallback
{
  private static int sState = 1;
  private static int sSnapshot;
  private CallbackTarget callback;
  
  public SafeCallback(CallbackTarget callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void onValue(Object paramObject)
  {
    int i = sState;
    int j = (i & ~0x61 | ~i & 0x61) + ((i & 0x61) << 1);
    sSnapshot = j % 128;
    CallbackRunner.deliver(this.callback, paramObject);
    i = sState;
    j = (i & 0x3) + (i ^ 0x3 | i & 0x3);
    sSnapshot = j % 128;
  }
}
