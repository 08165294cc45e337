/*
 * Declares a documented parameter annotation, retained at runtime, whose optional componentType
 * string takes the value binary when omitted.
 */
package o;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ParamBinaryComponent {

    String componentType() default "binary";

}
