package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * The customization sheet's library card: one switch per library row, checked when the row is
 * pinned; the subtitle names the row's source.
 */
class UserSectionsCardContent(
    val uiState: State<HomePanoramaUiState>,
    val preferences: HomePanoramaPreferences,
    val palette: AppColors,
    val viewModel: HomeViewModel2,
) {
    @Composable
    operator fun invoke() {
        val rows = uiState.value.libraries
        rows.forEachIndexed { index, row ->
            SelectableRow(
                title = row.title,
                colors = palette,
                checked = row.id in preferences.pinned,
                showDivider = index < rows.lastIndex,
                subtitle = row.source.name,
                onChange = { viewModel.onEvent(SetToggleUpdate(row, it)) }
            )
        }
    }
}
