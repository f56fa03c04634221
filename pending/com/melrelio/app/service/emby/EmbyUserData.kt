package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable

import h3.c

/**
 * Every field is optional because the server may omit any of them. Each one is parcelled as an int
 * presence flag, 0 for null and 1 for present, followed by the value only when present.
 */
data class EmbyUserData(
    @c("PlaybackPositionTicks")
    val PlaybackPositionTicks: Long? = null,
    @c("PlayCount")
    val PlayCount: Int? = null,
    @c("IsFavorite")
    val IsFavorite: Boolean? = null,
    @c("Played")
    val Played: Boolean? = null,
    @c("PlayedPercentage")
    val PlayedPercentage: Double? = null,
    @c("UnplayedItemCount")
    val UnplayedItemCount: Int? = null,
) : Parcelable {
    /**
     * Reads must follow the write order: ticks, play count, favorite, played, percentage, unplayed
     * count. Reading a flag out of step shifts every later field.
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
            // Booleans travel as ints, with 1 for true and 0 for false, after the presence flag.
            // So a present false field takes two ints: 1 then 0.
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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.PlaybackPositionTicks.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        this.PlayCount.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        this.IsFavorite.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        this.Played.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        this.PlayedPercentage.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        this.UnplayedItemCount.let {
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
