/*
 * Hands each accepted value and the target given at construction to
 * MediationBannerAdConfiguration.forward, while stepping the static counters sIndex and sCode.
 * Both branches of the first parity test make the same forward call.
 */
package o;

public final class ForwardingConsumer
  implements ValueConsumer
{
  private static int sCode;
  private static int sIndex = 1;
  private ValueTarget delegate;
  
  public ForwardingConsumer(ValueTarget target)
  {
    delegate = target;
  }
  
  @Override
  public final void accept(Object value)
  {
    // amounts to sIndex + 0x7B
    int i = sIndex;
    int j = (i ^ 0x7B | i & 0x7B) << 1;
    i = -((i | 0x7B) & (i ^ 0x7B));
    int k = (j & i) + (j | i);
    // With sIndex at its initial 1, the sum is 124, so sCode becomes 124; being even, it selects
    // the else branch.
    k %= 128;
    sCode = k;
    int m = 1;
    if (k % 2 == 0) {
      k = 0;
    } else {
      k = 1;
    }
    if (k != 0)
    {
      MediationBannerAdConfiguration.forward(delegate, value);
      // always throws NullPointerException
      int length = ((Object[]) null).length;
    }
    else
    {
      MediationBannerAdConfiguration.forward(delegate, value);
    }
    k = sCode + 25;
    // From sCode 124 this gives 149, so sIndex becomes 21, and since 149 is odd, k is set to 0. An
    // even sCode plus 25 is odd, and reducing by 128 keeps parity, so sIndex stays odd.
    sIndex = k % 128;
    if (k % 2 == 0) {
      k = m;
    } else {
      k = 0;
    }
    if (k != 0) {
      // always throws NullPointerException
      int length = ((Object[]) null).length;
    }
  }
}
