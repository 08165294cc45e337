/*
 * Holds a ScaleSpecImpl built from 1.0f and 1.0f, and a ShapeBuilderImpl factory.
 */
package o

val builder: ScaleSpec = ScaleSpecImpl(1.0f, 1.0f)

fun createShapeBuilder(provider: ShapeProvider): ShapeBuilder {
    return ShapeBuilderImpl(provider)
}
