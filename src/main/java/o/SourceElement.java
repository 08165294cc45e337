package o;

/**
 * Origin of a declaration; {@link #NO_SOURCE} stands for none.
 */
public interface SourceElement {
    SourceFile getContainingFile();

    /**
     * Shared placeholder for declarations with no origin; its file is NO_SOURCE_FILE.
     */
    SourceElement NO_SOURCE = new SourceElement() {
        @Override
        public final SourceFile getContainingFile() {
            SourceFile sourceFile = SourceFile.NO_SOURCE_FILE;
            return sourceFile;
        }

        @Override
        public final String toString() {
            return "NO_SOURCE";
        }
    };
}
