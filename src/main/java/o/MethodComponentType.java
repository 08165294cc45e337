/*
 * Declares a documented method annotation, readable by reflection at runtime, with an optional
 * component-type string defaulting to empty.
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
public @interface MethodComponentType {
    String componentType() default "";
}
