/*
 * Abstract subclass of TargetingBase that adds no members of its own.
 */
package o;

public abstract class CustomTargeting extends TargetingBase
{

    public CustomTargeting()
    {
    }
}
