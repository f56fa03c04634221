/*
 * Matches a saved selection of resources, stored as a JSON array, against the resources available
 * now, keeping one entry per selectionIdentifier. applyPersistedSelection parses the stored string
 * and hands it to retainSelected, which returns the available objects in the saved order.
 */
package com.melrelio.app.service.plex

import app.plex.PlexResource
import com.google.gson.Gson

object PlexResourceSelection {
    private val gson = Gson()

    fun applyPersistedSelection(
        available: List<PlexResource>,
        connectConfig: String?,
    ): List<PlexResource> {
        if (connectConfig.isNullOrBlank()) return emptyList()
        val deduped = distinct(available)
        // JSON that fails to parse, or parses to null, yields an empty list rather than an error.
        val selected = runCatching {
            gson.fromJson(connectConfig, Array<PlexResource>::class.java)?.toList()
        }.getOrNull() ?: return emptyList()
        return retainSelected(selected, deduped)
    }

    fun retainSelected(
        selected: List<PlexResource>,
        available: List<PlexResource>,
    ): List<PlexResource> {
        val availableByIdentifier = distinct(available).associateBy { it.selectionIdentifier }
        // Returns the available instances rather than the stored ones, in the saved order, and
        // drops saved entries that are no longer available.
        return distinct(selected).mapNotNull { availableByIdentifier[it.selectionIdentifier] }
    }

    fun distinct(resources: List<PlexResource>): List<PlexResource> {
        val seen = mutableSetOf<String>()
        // The first occurrence wins, because add returns false for an identifier already seen.
        return resources.filter { seen.add(it.selectionIdentifier) }
    }
}
