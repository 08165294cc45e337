/*
 * Takes a getMonetization value and returns an adjusted getMonetization value.
 */
package o;

public interface MonetizationAdjuster {
    getMonetization adjust(getMonetization monetization);
}
