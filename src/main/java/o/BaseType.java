package o;

/** The base that o.MarkerType extends; no file names a member of it. */
public interface BaseType {
}
