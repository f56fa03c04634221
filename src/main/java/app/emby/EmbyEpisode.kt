/*
 * Models one Emby episode as Gson reads it from JSON and as it travels in an Android parcel. The
 * SerializedName keys map the PascalCase JSON fields onto these properties. Apart from name,
 * serverId and id, every field is nullable, so a key missing from the JSON leaves that field null.
 */
package app.emby

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property in declaration order. The wrapper creator reads this
 * back through parcelableCreator, so reordering or adding properties changes the parcel layout
 * both sides rely on.
 */
@Parcelize
data class EmbyEpisode(
    @SerializedName("Name") val name: String,
    @SerializedName("ServerId") val serverId: String,
    @SerializedName("Id") val id: String,
    @SerializedName("CanDownload") val canDownload: Boolean?,
    @SerializedName("IndexNumber") val indexNumber: Int?,
    @SerializedName("ParentIndexNumber") val parentIndexNumber: Int?,
    @SerializedName("SeriesName") val seriesName: String?,
    @SerializedName("SeriesId") val seriesId: String?,
    @SerializedName("SeasonId") val seasonId: String?,
    @SerializedName("Overview") val overview: String?,
    @SerializedName("RunTimeTicks") val runTimeTicks: Long?,
    @SerializedName("ImageTags") val imageTags: Map<String, String>?,
    @SerializedName("SeriesPrimaryImageTag") val seriesPrimaryImageTag: String?,
    @SerializedName("UserData") val userData: EmbyUserData?,
    @SerializedName("ProviderIds") val providerIds: Map<String, String>?,
    @SerializedName("MediaSources") val mediaSources: List<EmbyMediaSource>?,
) : Parcelable {
    // Labels follow the JSON field names.
    override fun toString(): String {
        // The ImageTags field is printed under the label imageTags.
        return "EmbyEpisode(Name=" + name + ", ServerId=" + serverId + ", Id=" + id +
            ", CanDownload=" + canDownload + ", IndexNumber=" + indexNumber +
            ", ParentIndexNumber=" + parentIndexNumber + ", SeriesName=" + seriesName +
            ", SeriesId=" + seriesId + ", SeasonId=" + seasonId + ", Overview=" + overview +
            ", RunTimeTicks=" + runTimeTicks + ", imageTags=" + imageTags +
            ", SeriesPrimaryImageTag=" + seriesPrimaryImageTag + ", UserData=" + userData +
            ", ProviderIds=" + providerIds + ", MediaSources=" + mediaSources + ")"
    }
}
