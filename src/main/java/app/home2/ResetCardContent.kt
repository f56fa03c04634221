package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The customization sheet's reset card: one row that puts every module setting back to its default. */
class ResetCardContent(
    val viewModel: HomeViewModel2,
    val palette: AppColors,
) {
    @Composable
    operator fun invoke() {
        MenuRow(
            text = stringResource(R.string.action_reset),
            icon = R.drawable.ic_settings_restore,
            tint = palette.accent,
            colors = palette,
            showDivider = false,
            onClick = { viewModel.updatePreferences { HomePanoramaPreferences(emptyList(), emptySet(), emptySet(), emptySet()) } }
        )
    }
}
