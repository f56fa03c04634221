/*
 * Fills a LazyListScope with the general settings list: a header, then LanguageSettingsItem built
 * from the appearance mode and checked flag, then GeneralSettingsItem built from the activity and
 * dialog flag.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.analytics.AppearanceMode
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

internal class GeneralSettingsContentLambda(
    private val mode: AppearanceMode,
    private val checkedState: MutableState<Boolean>,
    private val activity: GeneralSettingsActivity,
    private val dialogState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    /**
     * The items have no keys, so the list tells them apart only by position; changing the order of
     * these calls changes which item each slot holds.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item { GeneralSettingsHeader() }
        scope.item {
            LanguageSettingsItem(
                mode = mode,
                checkedState = checkedState,
            )
        }
        scope.item {
            GeneralSettingsItem(
                activity = activity,
                dialogState = dialogState,
            )
        }
    }
}
