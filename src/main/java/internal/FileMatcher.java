/*
 * Tests whether a file matches a given object within a match context.
 */
package internal;

import java.io.File;

public interface FileMatcher<T> {
    boolean matches(T obj, File file, MatchContext context);
}
