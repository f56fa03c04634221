/*
 * Carries a user's playback state for an item: position in ticks, play count, favourite and played
 * flags, percentage played and the count of unplayed items. Each field is optional, mapped by
 * Gson, and defaults to null. Parceling encodes every field as an int presence flag (0 absent, 1
 * present) followed by the value only when it is present. The Parcel constructor reads flags and
 * values in the same field order.
 */
package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmbyUserData(
    @SerializedName("PlaybackPositionTicks")
    val playbackPositionTicks: Long? = null,
    @SerializedName("PlayCount")
    val playCount: Int? = null,
    @SerializedName("IsFavorite")
    val isFavorite: Boolean? = null,
    @SerializedName("Played")
    val played: Boolean? = null,
    @SerializedName("PlayedPercentage")
    val playedPercentage: Double? = null,
    @SerializedName("UnplayedItemCount")
    val unplayedItemCount: Int? = null,
) : Parcelable {
    /**
     * Each argument reads its flag first and then reads a value only when the flag is nonzero.
     * Kotlin evaluates arguments left to right, so the reads follow the parameter order. Example:
     * a playCount of 3 is read as flag 1 then int 3, while a null is a lone 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            // Booleans are stored as ints, so any nonzero value reads back as true.
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        })
    {
    }

    /**
     * A fully null instance writes six zero ints. A position of 5000 ticks with everything else
     * null writes 1, the long 5000, and then five zeros.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.playbackPositionTicks.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        this.playCount.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        this.isFavorite.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // true is written as 1 and false as 0, which the constructor's readInt() != 0
                // turns back into the same boolean.
                dest.writeInt(if (it) 1 else 0)
            }
        }
        this.played.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        this.playedPercentage.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The double is written only after its flag, so a null percentage takes up just
                // the int 0.
                dest.writeDouble(it)
            }
        }
        this.unplayedItemCount.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbyUserData> {
            override fun createFromParcel(parcel: Parcel) = EmbyUserData(parcel)

            override fun newArray(size: Int) = arrayOfNulls<EmbyUserData?>(size)
        }

    }
}
