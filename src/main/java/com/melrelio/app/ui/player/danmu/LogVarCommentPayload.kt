/*
 * Gson model for one comment, mapping the short JSON keys cid, p and m to named fields.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class LogVarCommentPayload(
    @SerializedName("cid")
    var commentId: Int,

    @SerializedName("p")
    var position: String,

    @SerializedName("m")
    var message: String
)
