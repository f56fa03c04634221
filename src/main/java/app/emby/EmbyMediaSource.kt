/*
 * Holds one media source of an Emby item, filled by Gson from the JSON keys named in the
 * annotations, and carries it across Android Parcels with a hand-written layout. writeToParcel and
 * createFromParcel must walk the fields in the same order. Strings are written directly. Nullable
 * booleans and numbers are preceded by a 0/1 presence flag. The header map and the stream list are
 * written as a flag, then a count, then their entries. Adding or reordering a field means changing
 * both sides together, or every later read shifts onto the wrong value.
 */
package app.emby

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The first seven values are written without presence flags and read back with !!, so they must be
 * non-null whenever the object is parceled.
 */
data class EmbyMediaSource(
    @SerializedName("Protocol") val protocolType: String,
    @SerializedName("Id") val id: String,
    @SerializedName("Path") val path: String,
    @SerializedName("Type") val type: String,
    @SerializedName("Container") val container: String,
    @SerializedName("Size") val size: Long,
    @SerializedName("Name") val name: String,
    @SerializedName("IsRemote") val isRemote: Boolean?,
    @SerializedName("RunTimeTicks") val runTimeTicks: Long?,
    @SerializedName("DirectStreamUrl") val directStreamUrl: String?,
    @SerializedName("TranscodingUrl") val transcodingUrl: String?,
    @SerializedName("RequiredHttpHeaders") val requiredHttpHeaders: Map<String, String>?,
    @SerializedName("MediaStreams") val mediaStreams: List<EmbyMediaStream>?,
    @SerializedName("XOriginDirectStreamUrl") val originalDirectStreamUrl: String?,
    @SerializedName("RequiresOpening") val requiresOpening: Boolean?,
    @SerializedName("SupportsDirectPlay") val supportsDirectPlay: Boolean?,
    @SerializedName("SupportsDirectStream") val supportsDirectStream: Boolean?,
    @SerializedName("SupportsTranscoding") val supportsTranscoding: Boolean?,
    @SerializedName("DefaultAudioStreamIndex") val defaultAudioStreamIndex: Int?,
    @SerializedName("XFeiniuDirectHLS") val feiniuDirectHls: Boolean?,
): Parcelable {
  // Nullable values are preceded by a 0/1 presence flag.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(protocolType)
      writeString(id)
      writeString(path)
      writeString(type)
      writeString(container)
      writeLong(size)
      writeString(name)
      // Each nullable boolean takes up to two ints. For example, true writes 1,1, false writes
      // 1,0, and null writes only 0.
      if (isRemote == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(if (isRemote) 1 else 0)
      }
      if (runTimeTicks == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(runTimeTicks)
      }
      // Nullable strings need no flag, because Parcel.writeString and readString carry null
      // themselves.
      writeString(directStreamUrl)
      writeString(transcodingUrl)
      
      // The header map is written as flag 1, then its size, then alternating keys and values. For
      // example, {"A":"b"} writes 1, 1, "A", "b". A null map writes a single 0.
      requiredHttpHeaders?.let {
        writeInt(1)
        writeInt(it.size)
        it.forEach { (key, value) ->
          writeString(key)
          writeString(value)
        }
      } ?: writeInt(0)
      
      // The streams are written as a flag and a count, followed by each stream's own layout
      // inline. EmbyMediaStream's creator must therefore consume exactly what its writeToParcel
      // wrote.
      if (mediaStreams == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(mediaStreams.size)
        mediaStreams.forEach { it.writeToParcel(this, flags) }
      }
      writeString(originalDirectStreamUrl)
      if (requiresOpening == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(if (requiresOpening) 1 else 0)
      }
      if (supportsDirectPlay == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(if (supportsDirectPlay) 1 else 0)
      }
      if (supportsDirectStream == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(if (supportsDirectStream) 1 else 0)
      }
      if (supportsTranscoding == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(if (supportsTranscoding) 1 else 0)
      }
      if (defaultAudioStreamIndex == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(defaultAudioStreamIndex)
      }
      if (feiniuDirectHls == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(if (feiniuDirectHls) 1 else 0)
      }
    }
  }
  
  override fun describeContents(): Int = 0
  
  /**
   * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up.
   */
  companion object CREATOR : Parcelable.Creator<EmbyMediaSource> {
    /**
     * Named arguments are evaluated in source order, which here matches the write order. Each
     * nullable value reads its flag first and reads the value only when the flag is nonzero. For
     * example, isRemote gives null for 0, and false for 1 followed by 0.
     */
    override fun createFromParcel(parcel: Parcel): EmbyMediaSource = EmbyMediaSource(
      protocolType = parcel.readString()!!,
      id = parcel.readString()!!,
      path = parcel.readString()!!,
      type = parcel.readString()!!,
      container = parcel.readString()!!,
      size = parcel.readLong(),
      name = parcel.readString()!!,
      isRemote = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      runTimeTicks = if (parcel.readInt() == 0) null else parcel.readLong(),
      directStreamUrl = parcel.readString(),
      transcodingUrl = parcel.readString(),
      requiredHttpHeaders = if (parcel.readInt() == 1) mutableMapOf<String, String>().apply {
        // The key is read into a local before the value, matching the alternating write. Keys are
        // unique because they were written from a Map.
        repeat(parcel.readInt()) {
          val key = parcel.readString()!!
          put(key, parcel.readString()!!)
        }
      } else null,
      mediaStreams = if (parcel.readInt() == 1) {
        val count = parcel.readInt()
        ArrayList<EmbyMediaStream>(count).apply {
          // parcelableCreator supplies EmbyMediaStream's creator. The list is presized to the
          // stored count and filled one stream at a time.
          repeat(count) { add(parcelableCreator<EmbyMediaStream>().createFromParcel(parcel)) }
        }
      } else null,
      originalDirectStreamUrl = parcel.readString(),
      requiresOpening = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      supportsDirectPlay = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      supportsDirectStream = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      supportsTranscoding = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      defaultAudioStreamIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
      feiniuDirectHls = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )
    
    override fun newArray(size: Int): Array<EmbyMediaSource?> = arrayOfNulls(size)
  }
}
