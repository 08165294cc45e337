/*
 * Declaration order sets the ordinals: DEFAULT 0, VERY_LOW 1, HIGHEST 2.
 */
package o;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
