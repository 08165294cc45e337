/*
 * Declares an item that exposes its ItemTypes.Type through the type property.
 */
package o

interface TypedItem {
    val type: ItemTypes.Type
}
