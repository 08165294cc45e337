/*
 * Accepts file names of the form prefix-anything.apk; for prefix "my.app", "my.app-1.apk" passes
 * and "my.app.apk" fails.
 */
package internal;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFilenameFilter implements FilenameFilter {
    private String packagePrefix;

    @Override
    public final boolean accept(File dir, String name) {
        // String.valueOf turns a null prefix into "null", so only names starting with "null-"
        // would match.
        return name.startsWith(String.valueOf(this.packagePrefix).concat("-")) && name.endsWith(".apk");
    }

    public ApkFilenameFilter(String packagePrefix) {
        this.packagePrefix = packagePrefix;
    }
}
