/*
 * Parcelable snapshot of fragment-manager state: active fragment records, added and back-stack
 * names, a next index, the primary navigation fragment's name, retained names, back-stack
 * snapshots and saved entries. CREATOR routes unparcelling to the Parcel constructor, which reads
 * the fields in exactly the order writeToParcel writes them, so both must change together or every
 * later field is misread.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class FragmentManagerState implements Parcelable {
    public static final Parcelable.Creator<FragmentManagerState> CREATOR =
            new Parcelable.Creator<FragmentManagerState>() {
                @Override
                public FragmentManagerState createFromParcel(Parcel in) {
                    return new FragmentManagerState(in);
                }

                @Override
                public FragmentManagerState[] newArray(int size) {
                    return new FragmentManagerState[size];
                }
            };
    ArrayList<BackStackSnapshot> backStackStates;
    FragmentRecord[] activeFragments;
    ArrayList<String> addedFragments;
    ArrayList<String> backStackNames;
    int nextFragmentIndex;
    String primaryNavigationFragment = null;
    ArrayList<FragmentManagerBase.SavedEntry> savedStates;
    ArrayList<String> retainedNames = new ArrayList<>();

    /**
     * Only backStackStates and retainedNames start non-null here; the other lists and the array
     * stay null until assigned.
     */
    public FragmentManagerState() {
        backStackStates = new ArrayList<>();
    }

    /**
     * The create*List and createTypedArray readers return null for a list or array that was
     * written as null, so any of these fields may be null after unparcelling.
     */
    public FragmentManagerState(Parcel in) {
        addedFragments = in.createStringArrayList();
        backStackNames = in.createStringArrayList();
        activeFragments = in.createTypedArray(FragmentRecord.CREATOR);
        nextFragmentIndex = in.readInt();
        primaryNavigationFragment = in.readString();
        retainedNames = in.createStringArrayList();
        backStackStates = in.createTypedArrayList(BackStackSnapshot.CREATOR);
        savedStates = in.createTypedArrayList(FragmentManagerBase.SavedEntry.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(addedFragments);
        dest.writeStringList(backStackNames);
        // Each FragmentRecord is written with the caller's flags, and writeTypedArray accepts null
        // entries.
        dest.writeTypedArray(activeFragments, flags);
        dest.writeInt(nextFragmentIndex);
        dest.writeString(primaryNavigationFragment);
        dest.writeStringList(retainedNames);
        dest.writeTypedList(backStackStates);
        dest.writeTypedList(savedStates);
    }
}
