/*
 * Adds nothing to ImpressionUrlsListener.
 */
package o;

public final class NoOpImpressionUrlsListener implements ImpressionUrlsListener {}
