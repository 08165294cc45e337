package o;

// Referenced classes of package o:
//            ScheduleCallback

public final class ScheduleErrorHandler
    implements ScheduleCallback
{

    /**
     * Does nothing with the exception, so scheduling failures pass without any handling.
     */
    @Override
    public final void onSchedule(Exception exception)
    {
    }
}
