/*
 * Describes one stream of a media item as the server returns it in JSON. Gson maps each PascalCase
 * key to a property, and Parcelize lets the object pass between Android components.
 */
package app.emby

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Index and type are declared non-null and all other fields are nullable, so callers must handle a
 * missing codec, language, dimensions, delivery URL or HDR flag.
 */
@Parcelize
data class EmbyMediaStream(
    @SerializedName("Index") val index: Int,
    @SerializedName("Type") val type: String,
    @SerializedName("Codec") val codec: String?,
    @SerializedName("Language") val language: String?,
    @SerializedName("DisplayTitle") val displayTitle: String?,
    @SerializedName("Title") val title: String?,
    @SerializedName("IsDefault") val isDefault: Boolean?,
    @SerializedName("IsForced") val isForced: Boolean?,
    @SerializedName("IsExternal") val isExternal: Boolean?,
    @SerializedName("SupportsExternalStream") val supportsExternalStream: Boolean?,
    @SerializedName("DeliveryUrl") val deliveryUrl: String?,
    @SerializedName("Path") val path: String?,
    @SerializedName("Width") val width: Int?,
    @SerializedName("Height") val height: Int?,
    @SerializedName("VideoRange") val videoRange: String?,
    @SerializedName("VideoRangeType") val videoRangeType: String?,
    @SerializedName("DoViTitle") val doViTitle: String?,
    @SerializedName("Hdr10PlusPresentFlag") val hdr10PlusPresentFlag: Boolean?
) : Parcelable
