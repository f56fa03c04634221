/*
 * Immutable card model for one server row; getServerId gives each Plex resource under one source
 * its own key.
 */
package app.mediasource.ui

import app.data.model.AppearanceState
import app.media.MediaServerOverview
import app.data.model.ServerStatus
import com.melrelio.app.data.model.MediaFolder

data class MediaServerCardState(
  val item: MediaServerManageItem,
  val folder: MediaFolder?,
  val name: String,
  val subtitle: String?,
  val subtitleIsAccount: Boolean,
  val status: ServerStatus,
  val overview: MediaServerOverview?,
  val appearance: AppearanceState?,
) {
  fun getServerId(): String {
    val source = item
    val mediaSource = source.source
    val resource = source.plexResource
    // With a resource the id is "sourceId#identifier", e.g. "s1#abc"; otherwise it is the bare
    // source id.
    return (if (resource != null) "${mediaSource.id}#${resource.identifier}" else null)
      ?: mediaSource.id
  }

  fun getType(): String = item.source.type
}
