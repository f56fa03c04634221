package app.aliyun2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 阿里云盘文件列表响应
 */
@Parcelize
data class AliyunFileListResponse(
    @SerializedName("items") val items: List<AliyunFileItem>,
    @SerializedName("next_marker") val nextMarker: String?,
) : Parcelable
