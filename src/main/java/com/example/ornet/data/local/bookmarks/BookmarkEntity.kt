/*
 * Row of the bookmarks table that can also be passed in a Parcel: writeToParcel and the Parcel
 * constructor, reached through CREATOR, handle the same five fields as strings in the same order.
 */
package com.example.ornet.data.local.bookmarks

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.ornet.ui.bookmarks.utils.BookmarkType
import org.jetbrains.annotations.NotNull

@Entity(tableName = "bookmarks")
class BookmarkEntity(
    @PrimaryKey @NotNull var id: String,
    var url: String?,
    @ColumnInfo(name = "title") var title: String,
    var folderId: String? = null,
    var bookmarkType: BookmarkType = BookmarkType.Bookmark
):Parcelable{
    /**
     * Reads must follow the write order; a null id or title becomes an empty string, and a type
     * name that matches no BookmarkType makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString(),
        parcel.readString()?:"",
        parcel.readString(),
        BookmarkType.valueOf(parcel.readString()?:"")
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(folderId)
        // The type is written by its enum name so that the constructor can read it back with
        // valueOf.
        parcel.writeString(bookmarkType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookmarkEntity> {
        override fun createFromParcel(parcel: Parcel): BookmarkEntity {
            return BookmarkEntity(parcel)
        }

        override fun newArray(size: Int): Array<BookmarkEntity?> {
            return arrayOfNulls(size)
        }
    }
}
