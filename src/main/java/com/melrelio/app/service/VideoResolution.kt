/*
 * Describes a video quality level by id, display name and ordering index, and maps loose inputs
 * onto a fixed set of predefined levels. fromDefinition handles short codes and falls back to
 * fromTemplateId. That matches normalized labels, then tries fromDimensions, and finally builds an
 * ad-hoc level. Instances pass through a Parcel in one fixed field order.
 */
package com.melrelio.app.service

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.R

data class VideoResolution(
    val resolutionId: String,
    val name: String,
    val index: Int,
) : Parcelable {

    /**
     * Matches on the id alone, so any instance that shares a predefined id gets the localized
     * string, whatever its name or index; unknown ids show their stored name.
     */
    fun getLocalizedName(context: Context): String = when (resolutionId) {
        ORIGIN.resolutionId -> context.getString(R.string.resolution_origin)
                STREAM_ORIGIN.resolutionId -> context.getString(R.string.resolution_stream_origin)
        LD.resolutionId -> context.getString(R.string.resolution_ld)
        SD.resolutionId -> context.getString(R.string.resolution_sd)
        HD.resolutionId -> context.getString(R.string.resolution_hd)
        FHD.resolutionId -> context.getString(R.string.resolution_fhd)
        QHD.resolutionId -> context.getString(R.string.resolution_qhd)
        UHD.resolutionId -> context.getString(R.string.resolution_uhd)

        else -> name
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here must mirror Creator.createFromParcel exactly, because Parcel values
     * carry no names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resolutionId)
        dest.writeString(name)
        dest.writeInt(index)
    }

    companion object {
        /**
         * Index orders the levels from LD at 0 upward, with ORIGIN at -1 and STREAM_ORIGIN at 6;
         * levels built ad hoc in fromTemplateId get 100.
         */
        val ORIGIN = VideoResolution("ORIGIN", "Original", -1)
        val STREAM_ORIGIN = VideoResolution("STREAM_ORIGIN", "Original stream", 6)
        val LD = VideoResolution("LD", "Low", 0)
        val SD = VideoResolution("SD", "Standard", 1)
        val HD = VideoResolution("HD", "HD", 2)
        val FHD = VideoResolution("FHD", "Full HD", 3)
        val QHD = VideoResolution("QHD", "Ultra HD", 4)
        val UHD = VideoResolution("UHD", "4K", 5)

        @JvmField
        val CREATOR: Parcelable.Creator<VideoResolution> = Creator()

        /**
         * Input is trimmed first, so blank input yields null; the listed codes map directly, and
         * any other text goes untrimmed to fromTemplateId.
         */
        fun fromDefinition(definition: String?): VideoResolution? {
            return when (definition?.trim()) {
                "100" -> STREAM_ORIGIN
                "4" -> FHD
                "3" -> HD
                "1" -> SD
                "5" -> UHD
                "" -> null
                null -> null
                else -> fromTemplateId(definition)
            }
        }

        fun fromTemplateId(
            templateId: String?,
            width: Int? = null,
            height: Int? = null,
            defaultName: String? = null,
        ): VideoResolution? {
            // Lowercasing and dropping underscores, hyphens and spaces turns "Full_HD-1080p" into
            // "fullhd1080p"; a null id becomes empty.
            val normalized = templateId
                .orEmpty()
                .lowercase()
                .replace("_", "")
                .replace("-", "")
                .replace(" ", "")

            // The first matching branch wins, so "fullhd1080p" passes the LD, SD and HD tests and
            // reaches FHD through "1080". With no match, dimensions are tried next, then a new
            // level named defaultName or the id; a blank id gives null.
            return when {
                normalized.contains("origin") || normalized.contains("original") || normalized == "100" -> STREAM_ORIGIN
                normalized == "ld" || normalized.contains("360") -> LD
                normalized == "sd" || normalized.contains("480") -> SD
                normalized == "hd" || normalized.contains("720") -> HD
                normalized == "fdh" || normalized == "fhd" || normalized == "ud" || normalized.contains("1080") -> FHD
                normalized == "qhd" || normalized.contains("1440") || normalized.contains("2k") -> QHD
                normalized == "uhd" || normalized == "bd" || normalized.contains("2160") || normalized.contains("4k") -> UHD
                else -> fromDimensions(width, height) ?: if (templateId.isNullOrBlank()) null else VideoResolution(templateId, defaultName ?: templateId, 100)
            }
        }

        fun fromDimensions(width: Int?, height: Int?): VideoResolution? {
            val normalizedWidth = width ?: return null
            val normalizedHeight = height ?: return null
            if (normalizedWidth <= 0 || normalizedHeight <= 0) {
                return null
            }
            // Classify by the shorter side so portrait and landscape map alike
            val shortEdge = minOf(normalizedWidth, normalizedHeight)
            // Each range starts below the nominal height, so 1920x1080 has a short edge of 1080,
            // which falls in 1064..1423 and gives FHD; a short edge under 344 yields null.
            return when (shortEdge) {
                in 2144..Int.MAX_VALUE -> UHD
                in 1424..2143 -> QHD
                in 1064..1423 -> FHD
                in 704..1063 -> HD
                in 464..703 -> SD
                in 344..463 -> LD
                else -> null
            }
        }
    }

    class Creator : Parcelable.Creator<VideoResolution> {
        /**
         * The !! holds because writeToParcel always writes the two non-null String fields at these
         * positions.
         */
        override fun createFromParcel(parcel: Parcel): VideoResolution =
            VideoResolution(
                resolutionId = parcel.readString()!!,
                name = parcel.readString()!!,
                index = parcel.readInt(),
            )

        override fun newArray(size: Int): Array<VideoResolution?> = arrayOfNulls(size)
    }
}
