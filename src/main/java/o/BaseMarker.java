package o;

/** The base that o.WaitForLoaderMarker extends; no file names a member of it. */
public interface BaseMarker {
}
