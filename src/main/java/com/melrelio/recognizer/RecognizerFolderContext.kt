/*
 * Folder title, optional year and a specificity flag, defaulting to empty, null and false.
 */
package com.melrelio.recognizer

data class RecognizerFolderContext(
    val title: String = "",
    val year: String? = null,
    val isSpecific: Boolean = false
)
