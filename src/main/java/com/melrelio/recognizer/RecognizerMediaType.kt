/*
 * Two media types; Gson and wireValue both use the same lowercase names.
 */
package com.melrelio.recognizer

import com.google.gson.annotations.SerializedName

enum class RecognizerMediaType(val wireValue: String) {
    @SerializedName("movie")
    MOVIE("movie"),

    @SerializedName("tv")
    TV("tv")
}
