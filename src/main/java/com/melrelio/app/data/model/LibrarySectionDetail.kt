/*
 * Pairs one library section entity with a list of draft folders in a single value.
 */
package com.melrelio.app.data.model

import app.model.LibrarySectionEntity

data class LibrarySectionDetail(
    val section: LibrarySectionEntity,
    val folders: List<LibrarySectionDraftFolder>
)
