/*
 * Gson reads and writes these actions as the lowercase names given by SerializedName.
 */
package com.melrelio.recognizer

import com.google.gson.annotations.SerializedName

enum class RecognizerTmdbRequestAction {
    @SerializedName("fetch") FETCH,
    @SerializedName("done") DONE,
    @SerializedName("error") ERROR
}
