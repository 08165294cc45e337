/*
 * Provides a shadow factory that ignores the result and the render context. It builds a rectangle
 * at the origin with the given size.
 */
package app

object ShapeFactories {
    val rectangleShape: ShadowFactory = object : ShadowFactory {
        override fun create(size: Long, result: ConfirmationResult, context: RenderContext): Shape =
                Shape.Rectangle(Helpers.shared.boundsOf(Position.origin, size))

        // Gives a fixed name for logs and debugging.
        override fun toString() = "RectangleShape"
    }
}
