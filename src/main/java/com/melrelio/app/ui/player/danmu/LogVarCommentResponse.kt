/*
 * Gson model of a comment response; every field is nullable and defaults to null, so absent JSON
 * keys stay null.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class LogVarCommentResponse(
    var success: Boolean? = null,

    @SerializedName("errorMessage")
    var errorMessage: String? = null,

    @SerializedName("videoDuration")
    var videoDuration: Double? = null,

    var comments: List<LogVarCommentPayload>? = null
)
