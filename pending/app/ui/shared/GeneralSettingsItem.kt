/*
 * Renders one settings row inside a lazy list that shows the current language as its value label
 * and hands clicks to the activity's view model.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.analytics.AppLanguage
import app.res.FeedbackUtils
import app.ui.widget.OptionCard
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

/**
 * Only reads languageState and never writes it, so the new language must be stored elsewhere for
 * the label to change. Clicks reach onLanguageClick with no arguments.
 */
@Composable
fun LazyItemScope.GeneralSettingsItem(
    activity: GeneralSettingsActivity,
    languageState: MutableState<AppLanguage>,
) {
    // The label re-reads languageState on recomposition. The click reference is rebuilt only when
    // activity.viewModel is a different instance.
    OptionCard(
        title = FeedbackUtils.getLocalizedString(R.string.settings_item_open_subtitle_settings),
        valueLabel = stringResource(languageState.value.labelRes),
        onClick = remember(activity.viewModel) { activity.viewModel::onLanguageClick }
    )
}
