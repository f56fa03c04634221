package app.home.pane

import app.ui.compose.MediaServerCardState
import com.melrelio.app.data.model.MediaFolder

/** Zustand der Quellen-Spalte. */
data class HomeSourcePaneState(
    val hasHomeSources: Boolean,
    val showsPanorama: Boolean,
    val melreLioFolder: MediaFolder?,
    val melreLioSelected: Boolean,
    val selectedServerId: String?,
    val sectionCount: Int,
    val scanningCount: Int,
    val servers: List<MediaServerCardState>,
    val layout: HomeParams,
    /** Ob die Sortier-Zeile angezeigt wird. */
    val showsSort: Boolean,
)
