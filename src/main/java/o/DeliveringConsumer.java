/*
 * Hands each accepted value, together with the target given at construction, to
 * MediationBannerAdConfiguration.deliver, and recomputes the static sIndex from sGuard before and
 * after that call.
 */
package o;

public final class DeliveringConsumer
  implements ValueConsumer
{
  private static int sGuard;
  private static int sIndex = 1;
  private ValueTarget delegate;
  
  public DeliveringConsumer(ValueTarget target)
  {
    delegate = target;
  }
  
  @Override
  public final void accept(Object value)
  {
    // amounts to sGuard + 0x29
    int i = sGuard;
    int j = (i ^ 0x29 | i & 0x29) << 1;
    i = -(~i & 0x29 | i & ~0x29);
    int k = (j & i) + (i | j);
    sIndex = k % 128;
    MediationBannerAdConfiguration.deliver(delegate, value);
    // amounts to sGuard + 0x63
    i = sGuard;
    k = (i & 0x63 | i ^ 0x63) << 1;
    j = -(~i & 0x63 | i & ~0x63);
    i = (k & j) + (k | j);
    // sGuard is never assigned in this class, so it keeps its default 0: the first update sets
    // sIndex to 41, and this one sets it to 99.
    sIndex = i % 128;
    int m = i % 2;
  }
}
