/*
 * Declares a runtime method annotation in which typeVariable must be supplied at each use, while
 * specialized defaults to empty and arrayClass to false.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodTypeInfo {
    String typeVariable();

    String specialized() default "";

    boolean arrayClass() default false;
}
