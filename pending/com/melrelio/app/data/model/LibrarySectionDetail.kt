package com.melrelio.app.data.model

import library.MediaLibrary

/**
 * Pairs a library section with the draft folders it draws from.
 */
data class LibrarySectionDetail(
    val section: MediaLibrary,
    val folders: List<LibrarySectionDraftFolder>
)
