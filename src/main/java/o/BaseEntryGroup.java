package o;

/** The base that o.EntryGroup extends; no file names a member of it. */
public interface BaseEntryGroup {
}
