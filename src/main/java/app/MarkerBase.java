package app;

/** The base that app.Marker extends; no file names a member of it. */
public interface MarkerBase {
}
