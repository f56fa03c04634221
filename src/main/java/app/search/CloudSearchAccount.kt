/*
 * Pairs a source with files; defaults are loading, no files, no error, no progress.
 */
package app.search

import app.model.PlayerSource
import app.browse.model.CloudFile

data class CloudSearchAccount(val source: PlayerSource, val files: List<CloudFile> = emptyList(), val isLoading: Boolean = true, val error: Int? = null, val progress: Map<String, Float> = emptyMap())
