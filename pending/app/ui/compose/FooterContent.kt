/*
 * Two callbacks share one class, picked by kind: kind 0 draws a dashed, rounded outline box into a
 * DrawScope using the held AppColors, and any other kind opens a sort menu anchored to the clicked
 * view for the held MediaVideoListActivity. The menu reads the current sort field and direction
 * from the activity's view model and builds the list of offered fields from the library type. It
 * hands the user's selection to a MediaListCallback.
 */
package app.ui.compose

import android.view.View
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.home2.AppColors
import app.home2.MediaListCallback
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import app.mediaserver.ui.SourceKind
import app.ui.browse.PopupAlignment
import app.ui.browse.PopupMenuHelper
import app.ui.widget.NavItem
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class FooterContent(private val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as DrawScope
                val outline = (target as AppColors).outline
                with(scope) {
                    // A faint fill at 2.5% alpha is drawn first, so the dashed border at 16% alpha
                    // is painted over it.
                    drawRoundRect(
                        color = outline.copy(alpha = 0.025f),
                        cornerRadius = CornerRadius(cornerRadius.toPx())
                    )
                    // The border is 1.2dp wide with 5dp dashes and 4dp gaps, all converted to
                    // pixels at the scope's density.
                    drawRoundRect(
                        color = outline.copy(alpha = 0.16f),
                        cornerRadius = CornerRadius(cornerRadius.toPx()),
                        style = Stroke(
                            width = 1.2f.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(5f.dp.toPx(), 4f.dp.toPx())
                            )
                        )
                    )
                }
                return Unit
            }
            else -> {
                val anchor = p1 as View
                val activity = target as MediaVideoListActivity
                val current = activity.viewModel.sortField.value
                // A null direction counts as ascending.
                val descending = activity.viewModel.sortDescending.value ?: false
                val viewModel = activity.viewModel
                val library = viewModel.library
                // Only a library of type show, outside the PLEX_ACTOR source kind, gets the two
                // episode-based fields, six in all; any other library type, a null library or the
                // actor kind gets the four common fields.
                val fields = if (viewModel.sourceKind != SourceKind.PLEX_ACTOR && library != null) {
                    if (library.type == "show") {
                        listOf(
                            SortField.NAME, SortField.RATING, SortField.ADDED_DATE,
                            SortField.RELEASE_DATE, SortField.LAST_EPISODE_RELEASE, SortField.LAST_EPISODE_ADDED
                        )
                    } else {
                        listOf(SortField.NAME, SortField.RATING, SortField.ADDED_DATE, SortField.RELEASE_DATE)
                    }
                } else {
                    listOf(SortField.NAME, SortField.RATING, SortField.ADDED_DATE, SortField.RELEASE_DATE)
                }
                val items = fields.map { field ->
                    val isSelected = field == current
                    val title = activity.getString(field.labelRes)
                    // Only the selected field shows the sort direction icon
                    val icon = if (isSelected) (if (descending) 2131231087 else 2131231086) else null
                    NavItem(field, title, icon, selected = isSelected)
                }
                PopupMenuHelper.show(anchor, items, PopupAlignment.END, null, MediaListCallback(1, activity))
                return Unit
            }
        }
    }
}
