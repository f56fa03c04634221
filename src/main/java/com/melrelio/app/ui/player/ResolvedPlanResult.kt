package com.melrelio.app.ui.player

import app.data.model.PlayableResourcePlan
import app.media.ResourceVariant
import com.melrelio.app.service.PlaybackRequest

/**
 * The outcome of resolving a file: the plan, the chosen variant and its playable request, with
 * their indices in plan.variants and variant.requests.
 */
data class ResolvedPlanResult(
    val plan: PlayableResourcePlan,
    val variant: ResourceVariant,
    val request: PlaybackRequest,
    val variantIndex: Int,
    val requestIndex: Int
)
