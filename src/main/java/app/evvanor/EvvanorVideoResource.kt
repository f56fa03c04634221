/*
 * Describes a video resource as an optional VideoInfo plus an optional business id, and nests
 * VideoInfo and VideoResolution as Parcelable value types with field-wise equality. Writing is
 * recursive: the outer writeToParcel inlines VideoInfo's fields into the same Parcel, and
 * VideoInfo inlines VideoResolution's fields, with each nested object guarded by an int presence
 * flag. Nullable numbers and the boolean get their own 0/1 flag, while strings rely on
 * Parcel.writeString to carry null, so a reader has to walk the same flag-and-value sequence in
 * the same order. The no-argument constructors build instances with every field null.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable

internal class EvvanorVideoResource(
    private val info: VideoInfo?,
    private val bizId: String?
) : Parcelable {
    constructor() : this(null, null)

    override fun describeContents(): Int = 0

    /**
     * The nested info is written directly through its writeToParcel rather than as a tagged
     * parcelable, so no class name goes into the stream. A reader must know that a flag of 1 is
     * followed by VideoInfo's fields and only then by the bizId string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val info = this.info
        if (info == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            info.writeToParcel(dest, flags)
        }
        dest.writeString(bizId)
    }

    override fun toString(): String = "EvvanorVideoResource(info=$info, bizId=$bizId)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EvvanorVideoResource) return false

        if (info != other.info) return false
        if (bizId != other.bizId) return false

        return true
    }

    /**
     * Uses the same 31-based combination as the nested types, so an instance with both fields null
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = info?.hashCode() ?: 0
        result = 31 * result + (bizId?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvvanorVideoResource> = EvvanorVideoResourceCreator()
    }

    class VideoInfo(
        private val resolution: VideoResolution?,
        private val duration: Int?,
        private val bitRate: Int?,
        private val frameRate: Int?,
        private val videoCodec: String?,
        private val audioCodec: String?,
        private val videoType: String?,
        private val defaultResolution: Boolean?,
        private val resolutionName: String?
    ) : Parcelable {
        constructor() : this(null, null, null, null, null, null, null, null, null)

        override fun describeContents(): Int = 0

        /**
         * The write order is resolution, duration, bitRate, frameRate, the three codec and type
         * strings, defaultResolution and resolutionName. An empty VideoInfo() therefore writes
         * five 0 flags and four null strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            val resolution = this.resolution
            if (resolution == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                resolution.writeToParcel(dest, flags)
            }
            val duration = this.duration
            if (duration == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(duration)
            }
            val bitRate = this.bitRate
            if (bitRate == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(bitRate)
            }
            val frameRate = this.frameRate
            if (frameRate == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(frameRate)
            }
            dest.writeString(videoCodec)
            dest.writeString(audioCodec)
            dest.writeString(videoType)
            // When present the Boolean takes two ints: true writes 1,1, false writes 1,0 and null
            // writes only 0, which keeps false distinct from missing.
            val defaultResolution = this.defaultResolution
            if (defaultResolution == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (defaultResolution) 1 else 0)
            }
            dest.writeString(resolutionName)
        }

        /**
         * Prints every field inline, and the nested resolution appears through
         * VideoResolution.toString, for example resolution=Resolution(width=1920, height=1080).
         */
        override fun toString(): String = buildString {
            append("Info(")
            append("resolution=$resolution")
            append(", duration=$duration")
            append(", bitRate=$bitRate")
            append(", frameRate=$frameRate")
            append(", videoCodec=$videoCodec")
            append(", audioCodec=$audioCodec")
            append(", videoType=$videoType")
            append(", defaultResolution=$defaultResolution")
            append(", resolutionName=$resolutionName")
            append(")")
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoInfo) return false

            if (resolution != other.resolution) return false
            if (duration != other.duration) return false
            if (bitRate != other.bitRate) return false
            if (frameRate != other.frameRate) return false
            if (videoCodec != other.videoCodec) return false
            if (audioCodec != other.audioCodec) return false
            if (videoType != other.videoType) return false
            if (defaultResolution != other.defaultResolution) return false
            if (resolutionName != other.resolutionName) return false

            return true
        }

        /**
         * Combines the fields with a multiplier of 31 and uses 0 for each null field. The
         * resolution term comes from VideoResolution.hashCode, so equal nested resolutions keep
         * the VideoInfo hashes equal.
         */
        override fun hashCode(): Int {
            var result = resolution?.hashCode() ?: 0
            result = 31 * result + (duration?.hashCode() ?: 0)
            result = 31 * result + (bitRate?.hashCode() ?: 0)
            result = 31 * result + (frameRate?.hashCode() ?: 0)
            result = 31 * result + (videoCodec?.hashCode() ?: 0)
            result = 31 * result + (audioCodec?.hashCode() ?: 0)
            result = 31 * result + (videoType?.hashCode() ?: 0)
            result = 31 * result + (defaultResolution?.hashCode() ?: 0)
            result = 31 * result + (resolutionName?.hashCode() ?: 0)
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoInfo> = VideoInfoCreator()
        }
    }

    class VideoResolution(
        private val width: Int?,
        private val height: Int?
    ) : Parcelable {
        constructor() : this(null, null)

        override fun describeContents(): Int = 0

        /**
         * Writes the width and then the height, each behind its own flag; a 1920x1080 resolution
         * writes 1, 1920, 1, 1080.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            val width = this.width
            if (width == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(width)
            }
            val height = this.height
            if (height == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(height)
            }
        }

        override fun toString(): String = "Resolution(width=$width, height=$height)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoResolution) return false

            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }

        /**
         * For width 1920 and height 1080 the result is 31 * 1920 + 1080 = 60600. A null side
         * contributes 0, the same as an actual 0, which only makes the hashes collide and does not
         * make the objects equal.
         */
        override fun hashCode(): Int {
            var result = width?.hashCode() ?: 0
            result = 31 * result + (height?.hashCode() ?: 0)
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoResolution> = VideoResolutionCreator()
        }
    }
}
