/*
 * Chooses a playable option id for a file index and an optional resolution. The abstract methods
 * are the item and content comparisons that subclasses supply for list diffs.
 */
package com.melrelio.app.ui.player

import app.data.model.VideoResolution

abstract class TrackSelectionCallback {
    companion object {
        @JvmStatic
        fun findBestTrackId(options: List<PlayableResourceOption>, trackId: Int, resolution: VideoResolution?): String? {
            // Options that need a session handoff are never chosen. If no other options remain,
            // the result is null.
            val candidates = options.filterNot { it.requiresSessionHandoff }.takeIf { it.isNotEmpty() } ?: return null
            val preferred = resolution?.resolutionId?.takeIf { it.isNotBlank() }
            if (preferred != null) {
                candidates.firstOrNull { it.fileIndex == trackId && it.resolution.resolutionId == preferred }?.let { return it.id }
            }
            // A blank resolution id counts as no preference. STREAM_ORIGIN falls back to ORIGIN,
            // and an id such as "x-stream" falls back to "x". Any other id has no fallback.
            val fallback = when (preferred) {
                null -> null
                VideoResolution.STREAM_ORIGIN.resolutionId -> VideoResolution.ORIGIN.resolutionId
                else -> preferred.takeIf { it.endsWith("-stream") }?.removeSuffix("-stream")
            }
            fallback?.let { id -> candidates.firstOrNull { it.fileIndex == trackId && it.resolution.resolutionId == id }?.let { return it.id } }
            // If exactly one option has this file index, it is used whatever its resolution.
            // Otherwise a single candidate across all files is used. With more than one candidate,
            // the result is null.
            val sameFile = candidates.filter { it.fileIndex == trackId }
            if (sameFile.size == 1) return sameFile[0].id
            return if (candidates.size == 1) candidates[0].id else null
        }
    }
    abstract fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
    abstract fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
    abstract fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any?
}
