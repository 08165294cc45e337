package app;

/** The base that app.Lookup extends; no file names a member of it. */
public interface BaseLookup<T> {
}
