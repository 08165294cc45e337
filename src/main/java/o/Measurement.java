/*
 * Declares a measurement with index, timestamp, duration, size and count accessors, plus an
 * abstract builder. DEFAULT is built once by MeasurementImpl.BuilderImpl through setters that take
 * no arguments, so its values come from that implementation.
 */
package o;

abstract class Measurement {

    static final Measurement DEFAULT =
            new MeasurementImpl.BuilderImpl()
                    .setCount()
                    .setIndex()
                    .setDuration()
                    .setSize()
                    .setTimestamp()
                    .build();

    abstract int getIndex();

    abstract long getTimestamp();

    abstract long getDuration();

    abstract int getSize();

    abstract int getCount();

    abstract static class Builder {
        abstract Builder setIndex();

        abstract Builder setTimestamp();

        abstract Builder setDuration();

        abstract Builder setSize();

        abstract Builder setCount();

        abstract Measurement build();
    }
}
