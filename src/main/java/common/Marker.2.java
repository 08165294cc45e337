package common;

/**
 * Declares no members; implementing it only adds this type.
 */
public interface Marker {}
