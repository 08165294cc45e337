/*
 * Abstract class with no members.
 */
package app;

public abstract class EmptyBase {}
