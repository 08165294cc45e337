/*
 * Declares a runtime parameter annotation in which the specialized string is mandatory and the
 * flagged boolean defaults to false.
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
public @interface ParamSpecialized {

    String specialized();

    boolean flagged() default false;
}
