package o;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface Marker {
    /**
     * Not a constant, so interface initialization calls initialize(), which forces Holder.INSTANCE
     * to be created.
     */
    boolean initialized = initialize();

    // Forces Holder to be initialized.
    static boolean initialize()
    {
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
}
