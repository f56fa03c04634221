/*
 * Data class pairing a plan with one variant and one request plus their indices; equality compares
 * all five fields.
 */
package com.melrelio.app.ui.player

import app.media.PlayableResourcePlan
import app.media.ResourceVariant
import com.melrelio.app.service.PlaybackRequest

internal data class ResolvedPlaybackResource(
    val plan: PlayableResourcePlan,
    val variant: ResourceVariant,
    val request: PlaybackRequest,
    val variantIndex: Int,
    val requestIndex: Int,
)
