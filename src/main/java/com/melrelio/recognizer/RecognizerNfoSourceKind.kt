/*
 * Kinds of NFO source, serialized by Gson under camel-case names; UNKNOWN is the default
 * sourceKind in RecognizerNfoInfo.
 */
package com.melrelio.recognizer

import com.google.gson.annotations.SerializedName

enum class RecognizerNfoSourceKind {
    @SerializedName("movie")
    MOVIE,

    @SerializedName("tvShow")
    TV_SHOW,

    @SerializedName("tvEpisode")
    TV_EPISODE,

    @SerializedName("tvSeason")
    TV_SEASON,

    @SerializedName("unknown")
    UNKNOWN
}
