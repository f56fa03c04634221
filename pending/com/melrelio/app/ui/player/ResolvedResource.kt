/*
 * Immutable bundle of a plan, one candidate group, one request and their two indexes; toString
 * labels it ResolvedPlaybackResource in logs.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.service.PlaybackRequest

internal data class ResolvedResource(
    val plan: PlayerStateRules.PlaybackPlan,
    val variant: PlayerStateRules.CandidateGroup,
    val request: PlaybackRequest,
    val variantIndex: Int,
    val requestIndex: Int,
) {
    override fun toString(): String =
        "ResolvedPlaybackResource(plan=$plan, variant=$variant, request=$request, variantIndex=$variantIndex, requestIndex=$requestIndex)"
}
