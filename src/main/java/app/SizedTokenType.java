/*
 * Extends TokenType with a code, size and mask, each set once at construction.
 */
package app;

final class SizedTokenType extends TokenType {
    final int code;
    final int size;
    final long mask;

    SizedTokenType(int id, String name, int code, int size, long mask) {
        super(id, name);
        this.code = code;
        this.size = size;
        this.mask = mask;
    }
}
