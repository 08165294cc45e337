package o;

/** Named float property of objects of type T. */
public abstract class ChannelConverter<T> {
    /**
     * The name is fixed at construction; subclasses supply the get and set logic.
     */
    final String name;

    public ChannelConverter(String name) {
        this.name = name;
    }

    /** Set the channel property value. */
    public abstract void set(T target, float value);

    /** Get the channel property value. */
    public abstract float get(T target);
}
