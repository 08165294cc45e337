/*
 * Forwards every value it receives to the callback target given at construction by passing both to
 * ControllerHost.deliver, and around that call recomputes a static snapshot from the shared static
 * state.
 */
package o;

public final class ControllerCaller
  implements ValueCallback
{
  private static int sState;
  private static int sSnapshot = 1;
  private CallbackTarget callback;
  
  public ControllerCaller(CallbackTarget callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void onValue(Object paramObject)
  {
    int i = sState;
    int j = ((i ^ 0xB | i & 0xB) << 1) - (~i & 0xB | i & ~0xB);
    sSnapshot = j % 128;
    if (j % 2 == 0)
    {
      ControllerHost.deliver(this.callback, paramObject);
      int k = 56 / 0;
    }
    else
    {
      ControllerHost.deliver(this.callback, paramObject);
    }
    i = sState;
    int m = i & 0x27;
    j = m - ~(i ^ 0x27 | m) - 1;
    sSnapshot = j % 128;
    if (j % 2 == 0) {
      throw new NullPointerException();
    }
  }
}
