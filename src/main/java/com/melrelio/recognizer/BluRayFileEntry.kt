/*
 * Describes one listed file or folder by id, name and path, with an optional size.
 */
package com.melrelio.recognizer

data class BluRayFileEntry(
    val id: String,
    val name: String,
    val path: String,
    val isFolder: Boolean,
    val size: Long? = null,
)
