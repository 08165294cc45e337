/*
 * Declares an empty generic type pairing a ContainerMessage subtype with a value type.
 */
package o;

public abstract class StatusListener<ContainingType extends ContainerMessage, Type> {}
