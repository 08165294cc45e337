/*
 * A BaseSource that also reports its set of verification options.
 */
package o;

import java.util.Set;

public interface ServerSideVerificationSource extends BaseSource {
    Set<VerificationOption> getVerificationOptions();
}
