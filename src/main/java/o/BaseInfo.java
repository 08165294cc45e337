package o;

/** The base that o.IsoInfo extends; no file names a member of it. */
public class BaseInfo {
}
