/*
 * Declares a runtime-retained parameter annotation with two optional strings: arrayClass, empty by
 * default, and componentType, which defaults to binary.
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
public @interface ParamArrayClass {

    String arrayClass() default "";

    String componentType() default "binary";
}
