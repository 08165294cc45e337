/*
 * Interface that adds no members to GeneratedAppGlideModule.getArrayClass.
 */
package o;

public interface NetworkPacket extends GeneratedAppGlideModule.getArrayClass {
}
