/*
 * Identifiers, source order and name, and quality and resource ranks for one version.
 */
package com.melrelio.app.ui.actor

data class VersionSortItem(
    val id: String,
    val sourceIdentifier: String,
    val sourceOrder: Int,
    val sourceName: String,
    val qualityRank: Int,
    val resourceOrder: Int
)
