package o;

/** What o.ScheduleErrorHandler implements: told of an exception that scheduling met. */
public interface ScheduleCallback {
    void onSchedule(Exception exception);
}
