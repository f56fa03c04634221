/*
 * Bundles a folder's id, name and path with its listed child entries.
 */
package com.melrelio.recognizer

data class BluRayInspectRequest(
    val folderId: String,
    val folderName: String,
    val folderPath: String,
    val children: List<BluRayFileEntry>,
)
