/*
 * Declares a Validatable whose check method returns a boolean result.
 */
package o;

public interface StatusChecker extends Validatable {
    boolean check();
}
