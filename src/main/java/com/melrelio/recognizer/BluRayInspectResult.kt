/*
 * Default values give a result with both flags false, both indexes null, no skipped ids and no
 * logical root.
 */
package com.melrelio.recognizer

data class BluRayInspectResult(
    val isBlurayStructure: Boolean = false,
    val currentFolderIsBdmv: Boolean = false,
    val bdmvChildIndex: Int? = null,
    val streamChildIndex: Int? = null,
    val skippedFolderIds: List<String> = emptyList(),
    val logicalRoot: BluRayLogicalRoot? = null,
)
