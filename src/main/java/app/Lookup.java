/*
 * An interface that declares no members of its own beyond BaseLookup.
 */
package app;

public interface Lookup<T> extends BaseLookup<T>
{
    // empty
}
