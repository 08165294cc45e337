/*
 * Documented, runtime-retained annotation that carries a single enabled flag.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface StatusPendingResult {
    boolean enabled();
}
