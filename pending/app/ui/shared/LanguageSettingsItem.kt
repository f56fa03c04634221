package app.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.analytics.AppLanguage
import app.analytics.AppearanceMode
import app.res.FeedbackUtils
import app.ui.widget.OptionCard
import com.melrelio.app.R

@Composable
fun LazyItemScope.LanguageSettingsItem(
    baseActivity: AppearanceMode,
    languageState: MutableState<AppLanguage>,
) {
    // The value label comes from languageState. The click action is remembered
    // without keys, so it keeps the first languageState.
    OptionCard(
        title = FeedbackUtils.getLocalizedString(R.string.settings_item_language),
        valueLabel = stringResource(languageState.value.labelRes),
        onClick = remember { SettingsStateAction(0, languageState) }
    )
}
