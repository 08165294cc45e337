/*
 * Interface whose fields force class loading: reading initialized loads Holder, and reading
 * presets runs the Presets class initializer.
 */
package o;

public interface Marker {
    boolean initialized = initialize();

    // Forces Holder to be initialized.
    static boolean initialize()
    {
        // True once Holder's static instance has been created, which happens as a side effect of
        // this check.
        return Holder.INSTANCE != null;
    }

    final class Holder {
        static final  Holder INSTANCE = new Holder();

        private Holder() {}
    }

    final  class MarkerImpl implements  Marker {
        public  static  final  MarkerImpl INSTANCE = new MarkerImpl();

        private MarkerImpl() {}
    }

    Presets presets = Presets.INSTANCE;

    final class Presets {
        public static final Presets INSTANCE = new Presets();

        // Creates the five preset instances; none of them is kept.
        static {
            new Marker() {};
            new Marker() {};
            new Marker() {};
            new Marker() {};
            new Marker() {};
        }

        private Presets() {}
    }
}
