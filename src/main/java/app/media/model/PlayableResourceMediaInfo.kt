/*
 * Holds a resource's technical metadata and writes it to and reads it from an Android Parcel. Each
 * nullable number is written as an int presence flag, 1 or 0, followed by the value only when it
 * is present. Strings go through writeString, and the two track lists are written as string lists.
 * createFromParcel must read the fields in exactly the order writeToParcel writes them.
 */
package app.media.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Technical metadata of a playable resource.
 */
data class PlayableResourceMediaInfo(
    val width: Int?,
    val height: Int?,
    val durationSeconds: Double?,
    val dynamicRange: String? = null,
    val videoCodec: String? = null,
    val bitrateBps: Long? = null,
    val audioCodec: String? = null,
    val audioChannels: Int? = null,
    val fileSizeBytes: Long? = null,
    val sourceDisplayName: String? = null,
    val fps: Double? = null,
    val videoProfile: String? = null,
    val containerFormat: String? = null,
    val audioTrackDescriptions: List<String> = emptyList(),
    val subtitleTrackDescriptions: List<String> = emptyList()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, a width of 1920 writes 1 and then 1920, while a null width writes only 0,
        // so the reader reads a second int only after a non-zero flag.
        if (width == null) writeInt(0) else { writeInt(1); writeInt(width) }
        if (height == null) writeInt(0) else { writeInt(1); writeInt(height) }
        if (durationSeconds == null) writeInt(0) else { writeInt(1); writeDouble(durationSeconds) }
        // Nullable strings need no flag, because writeString and readString carry null themselves.
        writeString(dynamicRange)
        writeString(videoCodec)
        if (bitrateBps == null) writeInt(0) else { writeInt(1); writeLong(bitrateBps) }
        writeString(audioCodec)
        if (audioChannels == null) writeInt(0) else { writeInt(1); writeInt(audioChannels) }
        if (fileSizeBytes == null) writeInt(0) else { writeInt(1); writeLong(fileSizeBytes) }
        writeString(sourceDisplayName)
        if (fps == null) writeInt(0) else { writeInt(1); writeDouble(fps) }
        writeString(videoProfile)
        writeString(containerFormat)
        // The lists are written last, and on reading, a null from createStringArrayList becomes an
        // empty list.
        writeStringList(audioTrackDescriptions)
        writeStringList(subtitleTrackDescriptions)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PlayableResourceMediaInfo> {
        /**
         * Adding, removing or reordering a field needs the same change here and in writeToParcel,
         * or every later field is read from the wrong position.
         */
        override fun createFromParcel(parcel: Parcel): PlayableResourceMediaInfo = with(parcel) {
            PlayableResourceMediaInfo(
                width = if (readInt() != 0) readInt() else null,
                height = if (readInt() != 0) readInt() else null,
                durationSeconds = if (readInt() != 0) readDouble() else null,
                dynamicRange = readString(),
                videoCodec = readString(),
                bitrateBps = if (readInt() != 0) readLong() else null,
                audioCodec = readString(),
                audioChannels = if (readInt() != 0) readInt() else null,
                fileSizeBytes = if (readInt() != 0) readLong() else null,
                sourceDisplayName = readString(),
                fps = if (readInt() != 0) readDouble() else null,
                videoProfile = readString(),
                containerFormat = readString(),
                audioTrackDescriptions = createStringArrayList() ?: emptyList(),
                subtitleTrackDescriptions = createStringArrayList() ?: emptyList()
            )
        }

        override fun newArray(size: Int): Array<PlayableResourceMediaInfo?> = arrayOfNulls(size)
    }
}
