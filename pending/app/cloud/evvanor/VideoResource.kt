/*
 * Models a cloud video resource as a tree of parcelables: VideoResource holds an optional
 * VideoInfo and business id, and VideoInfo holds an optional Resolution plus stream metadata.
 * Writing walks down the tree, emitting int marker 0 for each null field and marker 1 before each
 * present value. Nested objects are written inline, right after their marker. Equality and hashing
 * compare every field by value and handle nulls, so two instances with the same fields null are
 * equal.
 */
package app.cloud.evvanor

import android.os.Parcel
import android.os.Parcelable
import app.aliyun2.ParcelWriter
import app.media.StringParcels
import app.media.model.ParcelWriters

/**
 * Both fields default to null, so VideoResource() is a valid empty instance; it writes as a 0
 * marker followed by a null string.
 */
class VideoResource(
    private val info: VideoInfo? = null,
    private val bizId: String? = null
) : Parcelable {

    class Resolution(
        private val width: Int? = null,
        private val height: Int? = null
    ) : Parcelable {
        /**
         * Each field is a single 0 when null; otherwise writeIntPair gets marker 1 and the
         * value. Width always comes before height.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = width
            if (value == null) {
                parcel.writeInt(0)
            } else {
                ParcelWriters.writeIntPair(parcel, 1, value)
            }
            val value2 = height
            if (value2 == null) {
                parcel.writeInt(0)
                return
            }
            ParcelWriters.writeIntPair(parcel, 1, value2)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Resolution) {
                return false
            }
            val otherResolution = other
            // Width and height are compared null-safely. The outcome for the last field decides
            // the result directly instead of falling through to a final true.
            if (width != null) {
                if (this.width != otherResolution.width) {
                    return false
                }
            } else if (otherResolution.width != null) {
                return false
            }
            if (height != null) {
                if (this.height == otherResolution.height) {
                    return true
                }
            } else if (otherResolution.height == null) {
                return true
            }
            return false
        }

        /**
         * Uses the usual 31-multiplier combine, counting null as 0. Width 2 and height 3 give
         * 2*31+3 = 65; width null and height 3 give 3; width 2 and height null give 62.
         */
        override fun hashCode(): Int {
            val value = width
            var result = if (value != null) value.hashCode() else 0
            val value2 = height
            result = value2?.hashCode()?.let { result * 31 + it } ?: (result * 31)
            return result
        }

        override fun toString(): String {
            val value = width
            val value2 = height
            return "Resolution(width=" + value + ", height=" + value2 + ")"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Resolution> = LazyFactory()
        }
    }

    /**
     * All nine fields default to null. Their declaration order is both the order writeToParcel
     * emits them and the order hashCode folds them in.
     */
    class VideoInfo(
        private val resolution: Resolution? = null,
        private val duration: Int? = null,
        private val bitRate: Int? = null,
        private val frameRate: Int? = null,
        private val videoCodec: String? = null,
        private val audioCodec: String? = null,
        private val videoType: String? = null,
        private val defaultResolution: Boolean? = null,
        private val resolutionName: String? = null
    ) : Parcelable {
        /**
         * Any reader must consume the fields in this exact sequence: resolution, duration,
         * bitRate, frameRate, the three strings, defaultResolution, then resolutionName.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = resolution
            if (value == null) {
                parcel.writeInt(0)
            } else {
                // Marker 1 is written here by hand, and Resolution then writes its own markers for
                // width and height. A present resolution therefore costs one int plus Resolution's
                // own fields.
                parcel.writeInt(1)
                value.writeToParcel(parcel, flags)
            }
            val value2 = duration
            if (value2 == null) {
                parcel.writeInt(0)
            } else {
                ParcelWriters.writeIntPair(parcel, 1, value2)
            }
            val value3 = bitRate
            if (value3 == null) {
                parcel.writeInt(0)
            } else {
                ParcelWriters.writeIntPair(parcel, 1, value3)
            }
            val value4 = frameRate
            if (value4 == null) {
                parcel.writeInt(0)
            } else {
                ParcelWriters.writeIntPair(parcel, 1, value4)
            }
            // The strings carry no separate marker, because Parcel.writeString encodes null
            // itself.
            parcel.writeString(videoCodec)
            parcel.writeString(audioCodec)
            parcel.writeString(videoType)
            val value5 = defaultResolution
            if (value5 == null) {
                parcel.writeInt(0)
            } else {
                // The Boolean goes through a different helper from the Int fields, but still
                // receives marker 1.
                ParcelWriter.writeIntAndBoolean(parcel, 1, value5)
            }
            parcel.writeString(resolutionName)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares every field in declaration order and returns false at the first mismatch. A
         * field that is null on one side and set on the other counts as a mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is VideoInfo) {
                return false
            }
            val otherInfo = other
            if (resolution != null) {
                if (this.resolution != otherInfo.resolution) {
                    return false
                }
            } else if (otherInfo.resolution != null) {
                return false
            }
            if (duration != null) {
                if (this.duration != otherInfo.duration) {
                    return false
                }
            } else if (otherInfo.duration != null) {
                return false
            }
            if (bitRate != null) {
                if (this.bitRate != otherInfo.bitRate) {
                    return false
                }
            } else if (otherInfo.bitRate != null) {
                return false
            }
            if (frameRate != null) {
                if (this.frameRate != otherInfo.frameRate) {
                    return false
                }
            } else if (otherInfo.frameRate != null) {
                return false
            }
            if (videoCodec != null) {
                if (this.videoCodec != otherInfo.videoCodec) {
                    return false
                }
            } else if (otherInfo.videoCodec != null) {
                return false
            }
            if (audioCodec != null) {
                if (this.audioCodec != otherInfo.audioCodec) {
                    return false
                }
            } else if (otherInfo.audioCodec != null) {
                return false
            }
            if (videoType != null) {
                if (this.videoType != otherInfo.videoType) {
                    return false
                }
            } else if (otherInfo.videoType != null) {
                return false
            }
            if (defaultResolution != null) {
                if (this.defaultResolution != otherInfo.defaultResolution) {
                    return false
                }
            } else if (otherInfo.defaultResolution != null) {
                return false
            }
            if (resolutionName != null) {
                if (this.resolutionName == otherInfo.resolutionName) {
                    return true
                }
            } else if (otherInfo.resolutionName == null) {
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            val value = resolution
            var result = if (value != null) value.hashCode() else 0
            val value2 = duration
            // The trailing *31 pre-multiplies for bitRate, which is then added without another
            // multiply. The sequence therefore still matches result*31 + field at every step.
            result = (value2?.hashCode()?.let { result * 31 + it } ?: (result * 31)) * 31
            val value3 = bitRate
            result = value3?.hashCode()?.let { result + it } ?: result
            // A null frameRate adds 0 after the multiply, the same as the null branches of the
            // other fields.
            result = (result * 31) + (frameRate?.hashCode() ?: 0)
            val value4 = videoCodec
            result = value4?.hashCode()?.let { result * 31 + it } ?: (result * 31)
            val value5 = audioCodec
            result = value5?.hashCode()?.let { result * 31 + it } ?: (result * 31)
            val value6 = videoType
            result = value6?.hashCode()?.let { result * 31 + it } ?: (result * 31)
            val value7 = defaultResolution
            // Boolean.hashCode gives 1231 for true and 1237 for false, so an explicit false and
            // null hash differently here.
            result = value7?.hashCode()?.let { result * 31 + it } ?: (result * 31)
            val value8 = resolutionName
            return value8?.hashCode()?.let { result * 31 + it } ?: (result * 31)
        }

        override fun toString(): String {
            val value = resolution
            val value2 = duration
            val value3 = bitRate
            val value4 = frameRate
            val value5 = videoCodec
            val value6 = audioCodec
            val value7 = videoType
            val value8 = defaultResolution
            val value9 = resolutionName
            val sb = StringBuilder()
            sb.append("Info(resolution=")
            sb.append(value)
            sb.append(", duration=")
            sb.append(value2)
            sb.append(", bitRate=")
            sb.append(value3)
            sb.append(", frameRate=")
            sb.append(value4)
            sb.append(", videoCodec=")
            sb.append(value5)
            sb.append(", audioCodec=")
            sb.append(value6)
            sb.append(", videoType=")
            sb.append(value7)
            sb.append(", defaultResolution=")
            sb.append(value8)
            sb.append(", resolutionName=")
            sb.append(value9)
            sb.append(")")
            return sb.toString()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoInfo> = KeywordCache()
        }
    }

    /**
     * info is written as marker 0, or as marker 1 followed inline by its own fields, and then
     * bizId is written as a plain nullable string. A reader must branch on the marker before it
     * can reach the string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val value = info
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, flags)
        }
        parcel.writeString(bizId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoResource) {
            return false
        }
        val otherResource = other
        // Uses the same null-safe comparison as VideoInfo.equals, applied to info and then to
        // bizId.
        if (info != null) {
            if (this.info != otherResource.info) {
                return false
            }
        } else if (otherResource.info != null) {
            return false
        }
        if (bizId != null) {
            if (this.bizId == otherResource.bizId) {
                return true
            }
        } else if (otherResource.bizId == null) {
            return true
        }
        return false
    }

    /**
     * With info null and bizId null the result is 0*31 = 0. With an info that hashes to 7 and
     * bizId null, it is 7*31 = 217.
     */
    override fun hashCode(): Int {
        val value = info
        var result = if (value != null) value.hashCode() else 0
        val value2 = bizId
        return value2?.hashCode()?.let { result * 31 + it } ?: (result * 31)
    }

    override fun toString(): String {
        return "EvvanorVideoResource(info=" + info + ", bizId=" + bizId + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoResource> = ItemCreator()
    }
}
