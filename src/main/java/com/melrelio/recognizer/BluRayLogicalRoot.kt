/*
 * Holds a Blu-ray root's name, path and id, each defaulting to an empty string.
 */
package com.melrelio.recognizer

data class BluRayLogicalRoot(
    val name: String = "",
    val path: String = "",
    val id: String = "",
)
