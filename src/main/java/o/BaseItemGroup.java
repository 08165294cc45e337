package o;

/** The base that o.ItemGroup extends; no file names a member of it. */
public interface BaseItemGroup {
}
