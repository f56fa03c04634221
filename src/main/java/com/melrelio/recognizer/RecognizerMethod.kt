/*
 * Recognition methods, each serialized by Gson under its SerializedName string rather than its
 * constant name.
 */
package com.melrelio.recognizer

import com.google.gson.annotations.SerializedName

enum class RecognizerMethod {
    @SerializedName("tmdbId")
    TMDB_ID,

    @SerializedName("nfo")
    NFO,

    @SerializedName("blurayFolder")
    BLURAY_FOLDER,

    @SerializedName("parser")
    PARSER,

    @SerializedName("ai")
    AI
}
