/*
 * All fields are nullable, so absent JSON keys stay null; callers compare success and isMatched to
 * explicit true or false.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class LogVarMatchResponse(
    val success: Boolean? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("isMatched") val isMatched: Boolean? = null,
    val matches: List<LogVarMatch>? = null
)
