/*
 * Groups a video path, a media type and NFO file names with two options that both default to
 * false.
 */
package com.melrelio.recognizer

data class NfoSelectionPlanRequest(
    val videoPath: String,
    val mediaType: RecognizerMediaType,
    val nfoFileNames: List<String>,
    val allowsSingleMovieFallback: Boolean = false,
    val percentDecodePath: Boolean = false
)
