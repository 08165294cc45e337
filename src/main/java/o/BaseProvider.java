package o;

/** The base that o.ShadowProvider extends; no file names a member of it. */
public interface BaseProvider {
}
