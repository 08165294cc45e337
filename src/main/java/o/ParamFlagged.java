/*
 * Declares a runtime parameter annotation that requires a componentType string and has an optional
 * specialized flag defaulting to false.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ParamFlagged {

    boolean specialized() default false;

    String componentType();
}
