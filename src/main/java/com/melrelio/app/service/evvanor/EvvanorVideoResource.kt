/*
 * Makes a video resource, meaning optional playback metadata plus an optional business id,
 * passable through Android Parcels using hand-written writeToParcel and CREATOR pairs on three
 * nested levels. The outer object writes a flag and then Info, and Info writes a flag and then
 * Resolution, so the whole tree lands in one flat sequence in a single parcel. Each CREATOR must
 * read fields in exactly the order its writeToParcel wrote them. If you add or reorder a field,
 * change both sides, or every later read shifts.
 */
package com.melrelio.app.service.evvanor

import android.os.Parcel
import android.os.Parcelable

/**
 * 视频资源
 */
data class EvvanorVideoResource(
    val info: Info? = null,
    val bizId: String? = null,
) : Parcelable {
    /**
     * Playback metadata. Every field may be null, so the no-argument form describes an unknown
     * video.
     */
    data class Info(
        val resolution: Resolution? = null,
        val duration: Int? = null,
        val bitRate: Int? = null,
        val frameRate: Int? = null,
        val videoCodec: String? = null,
        val audioCodec: String? = null,
        val videoType: String? = null,
        val defaultResolution: Boolean? = null,
        val resolutionName: String? = null,
    ) : Parcelable {
        // Nullable values are written as a presence flag (0/1) followed by the value
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (resolution == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                resolution.writeToParcel(dest, flags)
            }
            if (duration == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(duration)
            }
            if (bitRate == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(bitRate)
            }
            if (frameRate == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(frameRate)
            }
            // Strings take no presence flag because Parcel.writeString stores null itself and
            // readString returns it.
            dest.writeString(videoCodec)
            dest.writeString(audioCodec)
            dest.writeString(videoType)
            if (defaultResolution == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The Boolean is stored as an int after its flag. For example, false writes 1 then
                // 0, and null writes only 0.
                dest.writeInt(if (defaultResolution) 1 else 0)
            }
            dest.writeString(resolutionName)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Info> {
            /**
             * Argument order matches the write order above. With every field null, this reads four
             * 0 flags, three null strings, one 0 flag and one null string.
             */
            override fun createFromParcel(parcel: Parcel): Info = Info(
                if (parcel.readInt() == 0) null else Resolution.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
            )
            override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
        }
    }

    /**
     * Width and height in the same flag-then-value layout. For example, Resolution(1920, null)
     * writes 1, 1920, 0.
     */
    data class Resolution(
        val width: Int? = null,
        val height: Int? = null,
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (width == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(width)
            }
            if (height == null) {
                dest.writeInt(0)
                // Returning here leaves nothing after the height flag. The caller, Info, then
                // continues writing its own fields.
                return
            }
            dest.writeInt(1)
            dest.writeInt(height)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Resolution> {
            override fun createFromParcel(parcel: Parcel): Resolution = Resolution(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
            override fun newArray(size: Int): Array<Resolution?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (info == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Info writes into the same parcel with the same flags, so its fields follow directly
            // after this presence flag.
            info.writeToParcel(dest, flags)
        }
        dest.writeString(bizId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EvvanorVideoResource> {
        override fun createFromParcel(parcel: Parcel): EvvanorVideoResource {
            return EvvanorVideoResource(
                if (parcel.readInt() == 0) null else Info.CREATOR.createFromParcel(parcel),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<EvvanorVideoResource?> {
            return arrayOfNulls(size)
        }
    }
}
