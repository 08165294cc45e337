package o;

/** The base that o.CustomTargeting extends; no file names a member of it. */
public abstract class TargetingBase {
}
