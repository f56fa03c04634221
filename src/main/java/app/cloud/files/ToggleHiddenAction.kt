package app.cloud.files

import androidx.compose.runtime.MutableState

/** Shows or hides dot files, and stores the choice under "hidden" for the next start. */
class ToggleHiddenAction(
    private val prefs: CloudBrowserPrefs,
    private val hiddenState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val hidden = !hiddenState.value
        hiddenState.value = hidden
        prefs.prefs.edit().putBoolean("hidden", hidden).apply()
    }
}
