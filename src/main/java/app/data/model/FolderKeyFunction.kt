package app.data.model

import com.melrelio.app.data.model.MediaFolder

/** Keeps only entries whose list is not empty. */
internal val hasNonEmptyList: (Map.Entry<*, List<*>>) -> Boolean = { (_, values) -> values.isNotEmpty() }

/**
 * Key built from the folder's type, id, source ids and the hash of its resource token.
 */
internal fun folderExpandKey(folder: MediaFolder): String =
    "${folder.type.value}:${folder.id}:${folder.sources.joinToString(",") { it.id }}:${folder.plexResource?.accessToken?.hashCode()}"
