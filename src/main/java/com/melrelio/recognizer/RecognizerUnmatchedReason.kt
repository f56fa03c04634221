/*
 * Lists why an item stays unmatched; Gson reads and writes each constant by its camel-case
 * serialized name.
 */
package com.melrelio.recognizer

import com.google.gson.annotations.SerializedName

enum class RecognizerUnmatchedReason {
    @SerializedName("unrecognized") UNRECOGNIZED,
    @SerializedName("missingEpisode") MISSING_EPISODE,
    @SerializedName("noMatch") NO_MATCH
}
