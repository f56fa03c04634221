/*
 * Describes what this device can play and builds the ordered maps that make up a server device
 * profile: direct-play and transcoding entries, conditions and codec profiles. The flags are
 * fixed, so hasCodecProfiles is false. Only the bitrate override depends on the server type.
 */
package app.emby

class PlaybackProfiles(
    val server: PlaybackServerType,
    val maxBitrate: Int,
    private val videoCapabilities: VideoCapabilities = VideoCapabilities.instance
) {
    val supportsDirectPlay: Boolean = true
    val requiresTranscoding: Boolean = false
    /** HEVC is offered for direct play and transcoding: the device decodes it in hardware ([VideoCapabilities]). */
    val supportsHevc: Boolean = true
    /** Codec level and profile limits are needed only when the device must transcode. */
    val hasCodecProfiles: Boolean get() = requiresTranscoding
    /**
     * Example: a maxBitrate of 20000000 gives null for EMBY and 20000000 for any other server
     * type.
     */
    val transcodingBitrateOverride: Int? =
        if (server == PlaybackServerType.EMBY) null else maxBitrate
    companion object {
        fun buildDirectPlayProfile(
            container: String,
            type: String,
            videoCodec: String?
        ): LinkedHashMap<String, Any?> {
            // Linked maps keep keys in insertion order. VideoCodec is left out rather than set to
            // null, and every direct-play profile gets the same audio codec list.
            val profile = linkedMapOf<String, Any?>("Container" to container, "Type" to type)
            if (videoCodec != null) {
                profile["VideoCodec"] = videoCodec
            }
            profile["AudioCodec"] =
                "aac,mp3,mp2,ac3,eac3,truehd,dts,dca,flac,alac,opus,vorbis,pcm_s16le,pcm_s24le,pcm_s32le,pcm_f32le,pcm_s16be,pcm_s24be"
            return profile
        }
        fun buildTranscodingProfile(
            container: String,
            type: String,
            videoCodec: String?,
            audioCodec: String,
            protocol: String,
            maxAudioChannels: String,
            minSegments: Int?
        ): LinkedHashMap<String, Any?> {
            val profile = linkedMapOf<String, Any?>("Container" to container, "Type" to type)
            if (videoCodec != null) {
                profile["VideoCodec"] = videoCodec
            }
            profile["AudioCodec"] = audioCodec
            profile["Protocol"] = protocol
            profile["MaxAudioChannels"] = maxAudioChannels
            // MinSegments is added only when given, while Context is always Streaming.
            if (minSegments != null) {
                profile["MinSegments"] = minSegments
            }
            profile["Context"] = "Streaming"
            return profile
        }
        /**
         * Every condition carries IsRequired set to false.
         */
        fun buildCondition(
            property: String,
            condition: String,
            value: String
        ): LinkedHashMap<String, Any?> =
            linkedMapOf<String, Any?>("Property" to property, "Condition" to condition,
                "Value" to value, "IsRequired" to false)

        fun buildVideoCodecProfile(
            codec: String,
            bitDepth: String,
            profile: String
        ): LinkedHashMap<String, Any?> {
            // Example: codec hevc, bitDepth 10 and profile main give the conditions VideoBitDepth
            // LessThanEqual 10 and VideoProfile EqualsAny main, in that order.
            val conditions = listOf<LinkedHashMap<String, Any?>>(
                buildCondition("VideoBitDepth", "LessThanEqual", bitDepth),
                buildCondition("VideoProfile", "EqualsAny", profile)
            )
            return linkedMapOf<String, Any?>("Type" to "Video", "Codec" to codec,
                "Conditions" to conditions)
        }
    }
}
