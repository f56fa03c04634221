/*
 * Immutable record of one file's recognition outcome; every field has a default, so a bare
 * constructor call gives a movie result from the parser with no queries or signals.
 */
package com.melrelio.recognizer

data class RecognizeFileResult(
    val mediaType: RecognizerMediaType = RecognizerMediaType.MOVIE,
    val parsed: RecognizerParsedMediaInfo? = null,
    val directTmdbId: String? = null,
    val queries: List<RecognizerSearchQuery> = emptyList(),
    val recognitionMethod: RecognizerMethod = RecognizerMethod.PARSER,
    val tvEpisodeSignal: RecognizerEpisodeSignal? = null,
    val movieEpisodeSignal: RecognizerEpisodeSignal? = null,
    val shouldSkipTvAi: Boolean = true,
    val shouldSkipMovieAsTv: Boolean = false,
    val seriesFolderKey: String = "",
    val aiFallbackKey: String = "",
    val qualityHint: String? = null,
    val unmatchedReason: RecognizerUnmatchedReason? = null
)
