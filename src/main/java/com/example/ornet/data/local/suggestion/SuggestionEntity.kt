/*
 * Room row in the fav_icon table, keyed by a string id, that can also travel between Android
 * components as a Parcelable. CREATOR calls the parcel constructor, which reads fields in the same
 * order writeToParcel writes them.
 */
package com.example.ornet.data.local.suggestion

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fav_icon")
class SuggestionEntity(
    @PrimaryKey @ColumnInfo(name = "Id") var id: String,
    @ColumnInfo var url: String? = null,
    @ColumnInfo var title: String? = null,
) : Parcelable {
    /**
     * A null url or title written to the parcel reads back as an empty string, so a round trip
     * does not preserve null.
     */
    constructor(parcel: android.os.Parcel) : this(
        id = parcel.readString() ?: "",
        url = parcel.readString() ?: "",
        title = parcel.readString() ?: ""
    )

    /**
     * The write order must match the read order in the parcel constructor: id, url, then title.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(title)
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestionEntity> {
        override fun createFromParcel(parcel: android.os.Parcel): SuggestionEntity {
            return SuggestionEntity(parcel)
        }

        override fun newArray(size: Int): Array<SuggestionEntity?> {
            return arrayOfNulls(size)
        }
    }

}
