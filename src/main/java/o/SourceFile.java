package o;

/**
 * The file that holds a source element.
 */
public interface SourceFile {
    /**
     * Name of the containing file, or null if it is not available.
     */
    String getName();

    /**
     * Placeholder file; getName() always returns null.
     */
    SourceFile NO_SOURCE_FILE = new SourceFile() {
        @Override
        public final String getName() {
            return null;
        }
    };
}
