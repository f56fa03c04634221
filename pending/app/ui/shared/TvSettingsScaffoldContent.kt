/*
 * Builds the settings list as a function applied to a LazyListScope. Each invocation appends a
 * fixed sequence of rows, with section headers from SettingsComposableLambdas interleaved between
 * the groups. The order of the item calls is the on-screen order. Every row receives the same
 * isSubscribed state, so one change to it can affect all of them.
 */
package app.ui.shared

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * The constructor only stores labels and callbacks. Nothing happens until the instance is invoked,
 * for example as the content lambda of a lazy list.
 */
class TvSettingsScaffoldContent(
    private val title: String,
    private val onSubscribeCastClick: () -> Unit,
    private val onRemoveSubscribeClick: () -> Unit,
    private val isSubscribed: MutableState<Boolean>,
    private val subscribeLabel: String,
    private val onSubscribeClick: () -> Unit,
    private val onTraktToggle: () -> Unit,
    private val onSimklClick: () -> Unit,
    private val onTmdbClick: () -> Unit,
    private val splash: String,
    private val onSplashToggle: () -> Unit,
    private val onSplashThemeChange: () -> Unit,
    private val onPersonSectionSelected: () -> Unit,
    private val onSectionSelected: () -> Unit,
    private val onExternalSectionSelected: () -> Unit,
    private val onExternalToggle: () -> Unit,
    private val onAddonToggle: () -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * The items have no keys, so each row is identified by its position. Inserting or reordering
     * calls shifts the identity of every row after the change.
     */
    override fun invoke(content: LazyListScope) {
        content.item(content = SettingsComposableLambdas.lambdaFirst)
        content.item {
            PreviewKeyItem(title, onSubscribeCastClick, onRemoveSubscribeClick, isSubscribed)
        }
        content.item { ConnectButtonItem(subscribeLabel, onSubscribeClick, isSubscribed) }
        content.item { LazyButtonItem(onTraktToggle, isSubscribed) }
        content.item { LazyItemContent(onSimklClick, isSubscribed) }
        content.item { ScanActionItem(onTmdbClick, isSubscribed) }
        content.item(content = SettingsComposableLambdas.lambdaSecond)
        content.item { SectionItemContent(splash, onSplashToggle, isSubscribed) }
        // This row receives the splash theme callback, not a Bluetooth handler, as its click
        // action.
        content.item { SettingsIconButtonItem(onSplashThemeChange, isSubscribed) }
        content.item(content = SettingsComposableLambdas.lambdaThird)
        content.item { HelpItemContent(onPersonSectionSelected, isSubscribed) }
        content.item { InfoItemContent(onSectionSelected, isSubscribed) }
        content.item(content = SettingsComposableLambdas.lambdaFourth)
        content.item { ResetItemContent(onExternalSectionSelected, isSubscribed) }
        content.item { ActionButtonItem(onExternalToggle, isSubscribed) }
        content.item { ExpandableActionItem(onAddonToggle, isSubscribed) }
    }
}
