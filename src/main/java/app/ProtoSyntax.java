/*
 * Names the two protobuf syntax versions, proto2 and proto3.
 */
package app;

public enum ProtoSyntax {
    PROTO2,
    PROTO3
}
