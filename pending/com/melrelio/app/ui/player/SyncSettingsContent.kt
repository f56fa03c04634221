/*
 * Supplies two composable bodies chosen by kind. Kind 0 draws a decoration with the given
 * modifier. Kind 1 builds the sync settings screen: it collects the view model's account and auth
 * flows as state, remembers a prompt-visible flag, and remembers three callbacks. It then passes
 * all of these to TraktAuthScreen. The rememberedValue calls read slots in order, so their
 * sequence must stay the same on every composition.
 */
package com.melrelio.app.ui.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.melrelio.app.service.trakt.TraktDeviceState
import com.melrelio.app.ui.home.settings.SyncSettingsActivity
import components.Decorations
import app.ui.shared.Account
import app.ui.shared.TraktScreens

private class SyncSettingsContent private constructor(private val kind: Int, private val owner: Any) : (ComposerImpl, Int) -> Unit {
    constructor(modifier: Modifier, changed: Int) : this(0, modifier)
    constructor(owner: SyncSettingsActivity) : this(1, owner)

    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (kind) {
            0 -> Decorations.Decoration(owner as Modifier, composer, updateChangedFlags(1))
            else -> {
                // When the low two bits of changed equal 2, the caller reports its inputs as
                // unchanged and shouldExecute may allow a skip. skipToGroupEnd then keeps the
                // previous output and slot positions.
                if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.skipToGroupEnd()
                    return
                }
                val activity = owner as SyncSettingsActivity
                val accountProvider = activity.syncViewModel.uiStateFlow.collectAsState(composer)
                val authProvider = activity.syncViewModel.authState.collectAsState(composer)
                // Composer.Empty appears only when this slot has never been filled, so the false
                // state is created once and then survives recompositions.
                var openPromptVisible = composer.rememberedValue()
                if (openPromptVisible == Composer.Empty) {
                    openPromptVisible = mutableStateOf(false)
                    composer.updateRememberedValue(openPromptVisible)
                }
                val promptVisibleState = openPromptVisible as MutableState<Boolean>
                val accountState = accountProvider.value as Account?
                val authState = authProvider.value as TraktDeviceState?
                val promptState = promptVisibleState.value
                // The lambda is rebuilt only when the activity instance differs or the slot is
                // empty. Otherwise TraktAuthScreen receives the same reference as before.
                val activityChanged = composer.changedInstance(activity)
                var onOpenPromptChange = composer.rememberedValue()
                if (activityChanged || onOpenPromptChange == Composer.Empty) {
                    onOpenPromptChange = { visible: Boolean -> promptVisibleState.value = visible }
                    composer.updateRememberedValue(onOpenPromptChange)
                }
                val retryViewModel = activity.syncViewModel
                val retryChanged = composer.changedInstance(retryViewModel)
                var retry = composer.rememberedValue()
                if (retryChanged || retry == Composer.Empty) {
                    // The bound reference targets the current view model. A new view model
                    // instance replaces it through the changedInstance check.
                    retry = retryViewModel::retry
                    composer.updateRememberedValue(retry)
                }
                val syncViewModel = activity.syncViewModel
                val syncChanged = composer.changedInstance(syncViewModel)
                var onSyncToggle = composer.rememberedValue()
                if (syncChanged || onSyncToggle == Composer.Empty) {
                    onSyncToggle = syncViewModel::toggleSync
                    composer.updateRememberedValue(onSyncToggle)
                }
                // Passing 0 as the changed flags gives TraktAuthScreen no stability hints, so it
                // compares its own parameters.
                TraktScreens.TraktAuthScreen(
                    accountState,
                    authState,
                    promptState,
                    onOpenPromptChange as (Boolean) -> Unit,
                    retry as () -> Unit,
                    onSyncToggle as () -> Unit,
                    composer,
                    0,
                )
            }
        }
    }
}
