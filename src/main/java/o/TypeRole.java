package o;

/**
 * Declaration order sets ordinal values, so reordering changes ordinal() and compareTo.
 */
public enum TypeRole {
    SUPERTYPE,
    COMMON
}
