/*
 * Declares an abstract value type with eleven String properties and one Integer count, plus an
 * abstract Builder whose setters each return the builder, so calls chain until build() yields a
 * Config.
 */
package o;

public abstract class Config {
    public abstract String label();

    public abstract String value();

    public abstract String group();

    public abstract String kind();

    public abstract String key();

    public abstract String category();

    public abstract String description();

    public abstract String subtitle();

    public abstract String note();

    public abstract String title();

    public abstract String source();

    /**
     * Boxed Integer rather than int, so an implementation may return null here.
     */
    public abstract Integer count();

    public abstract static class Builder {
        public abstract Builder setKey(String str);

        public abstract Builder setSubtitle(String str);

        public abstract Builder setValue(String str);

        public abstract Builder setGroup(String str);

        public abstract Builder setCategory(String str);

        public abstract Builder setKind(String str);

        public abstract Builder setLabel(String str);

        public abstract Builder setDescription(String str);

        public abstract Builder setNote(String str);

        public abstract Builder setTitle(String str);

        public abstract Builder setSource(String str);

        public abstract Builder setCount(Integer num);

        /**
         * Concrete subclasses supply the implementation; nothing shown checks which setters were
         * called first.
         */
        public abstract Config build();
    }
}
