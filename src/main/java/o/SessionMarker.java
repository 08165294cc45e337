package o;

/** The base that o.RemoteSessionMarker extends; no file names a member of it. */
public interface SessionMarker {
}
