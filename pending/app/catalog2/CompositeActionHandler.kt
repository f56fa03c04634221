/*
 * Dispatches one of three callbacks by kind: 0 handles a tap on an episode picker row, 1 places a
 * Compose placeable at the origin of its placement scope, and any other value sets a semantics
 * content description from a labeled item. Item and target are cast without checks, so the kind
 * must match the types passed in. An active row gets an action dialog built from its download
 * status, while an inactive row toggles the episode's selection.
 */
package app.catalog2

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.melrelio.app.R
import com.melrelio.app.ui.player.PlayerActionFunction3
import labels.LabeledItem
import java.util.Locale

/** Function wrapper for episode picker clicks, mirrored placement and content descriptions, chosen by [kind]. */
class CompositeActionHandler(
    val kind: Int,
    val target: Any
) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val result = item as EpisodePickerItem
                val owner = target as SeasonDownloadPanel
                if (result.isActive) {
                    val activeDownloadId = result.fileId
                    if (activeDownloadId != null) {
                        val record =
                            owner.records.firstOrNull { download -> download.id == activeDownloadId }
                        val actions = ArrayList<Pair<String, () -> Unit>>()
                        val context = owner.activity
                        // Ordinals 1 and 2 offer pause, and 3 and 5 offer resume; any other
                        // ordinal offers neither, so the dialog may hold only remove, or no dialog
                        // is shown.
                        when (result.status.ordinal) {
                            1, 2 -> {
                                actions += context.getString(R.string.episode_picker_pause) to
                                    DownloadPickerAction(0, owner, activeDownloadId)
                            }
                            3, 5 -> {
                                actions += context.getString(R.string.episode_picker_resume) to
                                    DeferredLaunchAction(0, owner, activeDownloadId)
                            }
                            else -> Unit
                        }
                        // Remove is only offered when a record with the active download id exists
                        // in the owner's records.
                        if (record != null) {
                            actions += context.getString(R.string.episode_picker_remove) to
                                PlayerActionFunction3(1, owner, activeDownloadId)
                        }
                        if (actions.isNotEmpty()) {
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle(
                                result.title.ifBlank {
                                    String.format(
                                        Locale.US,
                                        "S%02dE%02d",
                                        result.seasonNumber,
                                        result.episodeNumber
                                    )
                                }
                            )
                            // The tapped index reads from the same list that produced the labels,
                            // so each label stays paired with its callback.
                            builder.setItems(actions.map { action -> action.first }.toTypedArray()) { _, which ->
                                actions[which].second()
                            }
                            builder.show()
                        }
                    }
                } else {
                    val episodeId = result.episodeId
                    val selectedIds = owner.selectedIds
                    // remove returns false when the id was absent, so one tap deselects a selected
                    // episode and selects an unselected one before the panel refreshes.
                    if (!selectedIds.remove(episodeId)) {
                        selectedIds += episodeId
                    }
                    owner.refresh()
                }
            }
            1 -> {
                val scope = item as Placeable.PlacementScope
                val placeable = target as Placeable
                // placeRelative puts the placeable at the right edge in right-to-left layouts
                with(scope) {
                    placeable.placeRelative(0, 0)
                }
            }
            else -> {
                val semantics = item as SemanticsPropertyReceiver
                semantics.contentDescription = (target as LabeledItem).item.label.displayText()
            }
        }
    }
}
