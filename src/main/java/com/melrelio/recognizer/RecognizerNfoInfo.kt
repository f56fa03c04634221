package com.melrelio.recognizer

/**
 * Season or episode alone makes hasRecognitionSignal true but hasShowIdentitySignal false;
 * fileName and sourceKind count toward neither.
 */
data class RecognizerNfoInfo(
    val title: String? = null,
    val tmdbId: String? = null,
    val imdbId: String? = null,
    val year: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val fileName: String = "",
    val sourceKind: RecognizerNfoSourceKind = RecognizerNfoSourceKind.UNKNOWN
) {
    /** True when the NFO carries any field usable for recognition. */
    val hasRecognitionSignal: Boolean
        get() = title != null || tmdbId != null || imdbId != null || year != null || season != null || episode != null

    /** True when the NFO identifies the show itself, regardless of season or episode. */
    val hasShowIdentitySignal: Boolean
        get() = title != null || tmdbId != null || imdbId != null || year != null
}
