/*
 * Parcelable holder for an IntentSender, a fill-in Intent and two flag ints that can be passed
 * through a Parcel. writeToParcel and the Parcel constructor both use the order sender, intent,
 * mask, values, and the two must stay in step or the fields come back swapped. CREATOR rebuilds
 * instances through the Parcel constructor. Builder gathers the same fields, starting from an
 * IntentSender or from a PendingIntent's sender.
 */
package o;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentRequest implements Parcelable {
    public static final Parcelable.Creator<PendingIntentRequest> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new PendingIntentRequest(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new PendingIntentRequest[i];
        }
    };
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsValues;
    public final int flagsMask;

    /**
     * The third argument is the mask and the fourth the values; new PendingIntentRequest(s, null,
     * 0x10, 0x08) gives flagsMask 0x10 and flagsValues 0x08.
     */
    public PendingIntentRequest(IntentSender intentSender, Intent intent, int i, int i2) {
        this.intentSender = intentSender;
        this.fillInIntent = intent;
        this.flagsMask = i;
        this.flagsValues = i2;
    }

    PendingIntentRequest(Parcel parcel) {
        // A null written by writeParcelable is read back as null.
        this.intentSender = (IntentSender) parcel.readParcelable(IntentSender.class.getClassLoader());
        this.fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
        this.flagsMask = parcel.readInt();
        this.flagsValues = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        // No special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.intentSender, i);
        parcel.writeParcelable(this.fillInIntent, i);
        parcel.writeInt(this.flagsMask);
        parcel.writeInt(this.flagsValues);
    }

    public static final class Builder {
        public Intent fillInIntent;
        public int flagsValues;
        public int flagsMask;
        public IntentSender intentSender;

        public Builder(IntentSender intentSender) {
            this.intentSender = intentSender;
        }

        public Builder(PendingIntent pendingIntent) {
            this(pendingIntent.getIntentSender());
        }
    }
}
