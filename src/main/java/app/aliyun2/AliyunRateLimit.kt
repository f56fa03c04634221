/*
 * Holds two optional Gson-mapped values and parcels each one behind a presence flag, so a null
 * value survives the round trip.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import app.util.ParcelWriter
import com.google.gson.annotations.SerializedName

/**
 * 阿里云速率限制模型
 */
data class AliyunRateLimit(
    /**
     * 分片速度
     */
    @SerializedName("part_speed")
    val partSpeed: Long?,

    /**
     * 分片大小
     */
    @SerializedName("part_size")
    val partSize: Long?
) : Parcelable {

    /**
     * 写入 Parcel
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        // For each field, a null writes only int 0; otherwise flag 1 and the value go to
        // ParcelWriter.writeIntAndLong. So partSpeed=5 with partSize=null writes flag 1 with 5,
        // then a lone 0.
        if (partSpeed != null) {
            ParcelWriter.writeIntAndLong(p, 1, partSpeed)
        } else {
            p.writeInt(0)
        }
        if (partSize != null) {
            ParcelWriter.writeIntAndLong(p, 1, partSize)
        } else {
            p.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Parcelable 创建器
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunRateLimit> = AliyunRateLimitCreator()
    }
}
