/*
 * Marker interface that adds no members to ProtoMessageBase.
 */
package o;

public interface ProtoMessage extends ProtoMessageBase {
}
