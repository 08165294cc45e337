/*
 * Defines a Parcelable value holding a permission's id list, texts and mandatory, granted and
 * selected flags. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR rebuilds instances through that constructor. The public constructor fills the
 * private-constructor-only fields with defaults.
 */
package o

import android.os.Parcel
import android.os.Parcelable

/**
 * granted and isSelected are mutable primary-constructor properties, so changing them changes this
 * data class's equals and hashCode.
 */
data class Permission private constructor(val id: List<String>, val title: String, internal val description: String, val isMandatory: Boolean, private val mandatoryDescription: String, var granted: Boolean, var isSelected: Boolean, internal val acceptDialogText: String) : Parcelable {

    /**
     * isSelected starts equal to isMandatory, so mandatory entries begin selected. granted starts
     * false and acceptDialogText starts as "Ok".
     */
    constructor(id: List<String>, title: String, description: String, isMandatory: Boolean) : this(
            id, title, description, isMandatory, "", false, isMandatory, "Ok")

    /**
     * Null strings read back as "", except acceptDialogText, which falls back to "Ok". A null id
     * list becomes empty, and any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList() ?: emptyList(), // id
            parcel.readString() ?: "", // title
            parcel.readString() ?: "", // description
            parcel.readByte().toInt() != 0, // isMandatory
            parcel.readString() ?: "", // mandatoryDescription
            parcel.readByte().toInt() != 0, // granted
            parcel.readByte().toInt() != 0, // isSelected
            parcel.readString() ?: "Ok")

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeStringList(id)
        writeString(title)
        writeString(description)
        writeByte(if (isMandatory) 1 else 0)
        writeString(mandatoryDescription)
        writeByte(if (granted) 1 else 0)
        writeByte(if (isSelected) 1 else 0)
        writeString(acceptDialogText)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<Permission> {
        override fun createFromParcel(parcel: Parcel): Permission = Permission(parcel)

        override fun newArray(size: Int): Array<Permission?> = arrayOfNulls(size)
    }
}
