package o;

/** What o.EntryGroup's items are; no file names a member of it. */
public interface GroupItem {
}
