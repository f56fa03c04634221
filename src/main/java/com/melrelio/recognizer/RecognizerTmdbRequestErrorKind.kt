/*
 * Error categories, mapped by Gson to the snake_case names in each SerializedName annotation.
 */
package com.melrelio.recognizer

import com.google.gson.annotations.SerializedName

enum class RecognizerTmdbRequestErrorKind {
    @SerializedName("unsupported_method") UNSUPPORTED_METHOD,
    @SerializedName("invalid_arguments") INVALID_ARGUMENTS,
    @SerializedName("invalid_response") INVALID_RESPONSE
}
