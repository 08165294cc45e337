/*
 * Forwards each received value, cast to PointF, to PointReceiver.deliverPoint along with the
 * receiver given at construction, advancing two shared static counters.
 */
package o;

import android.graphics.PointF;

public final class PointListener
    implements ValueListener
{

    public PointListener(PointReceiver receiver)
    {
        target = receiver;
    }

    @Override
    public final void onValue(Object obj)
    {
        int i = sTemp2;
        int masked = i & 0x15;
        // Reduces to sTemp2 + 21; from the starting value 1 this is 22, so the even branch runs.
        int next = ((i ^ 0x15 | masked) << 1) - ((i | 0x15) & ~masked);
        sTemp1 = next % 128;
        if (next % 2 == 0)
        {
            // A value that is not a PointF raises ClassCastException here.
            PointReceiver.deliverPoint(target, (PointF)obj);
        } else
        {
            PointReceiver.deliverPoint(target, (PointF)obj);
            // Always throws an ArithmeticException.
            int k = 33 / 0;
        }
        int j = sTemp1;
        int after = (j & 0x74) + (j | 0x74) - 1;
        sTemp2 = after % 128;
        int parity = after % 2;
    }

    private static int sTemp1 = 0;
    private static int sTemp2 = 1;
    private PointReceiver target;

}
