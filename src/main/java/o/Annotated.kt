/*
 * Implementers expose the annotations attached to them as a list.
 */
package o

public interface Annotated {
    fun annotations(): List<Annotation>
}
