/*
 * Saves the Plex resources the user picked, acting as a no-argument callback over the view model's
 * state. It checks preconditions first, then sets the phase to SAVING and launches a coroutine.
 * When that coroutine finishes, the phase becomes DONE, or returns to SELECTING with a failure
 * status.
 */
package app.mediasource.ui

import app.data.MediaSourceRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SaveSelectedFunction(
    private val receiver: PlexLinkViewModel,
) : () -> Unit {
    override fun invoke() {
        val current = receiver.state.value
        // The call does nothing if there is no token, if the phase is not SELECTING, or if no
        // listed resource matches a selected id.
        val token = receiver.currentToken ?: return
        if (current.phase != LoginState.SELECTING) return
        val selected = current.selected
        if (selected.isEmpty()) return
        val chosen = current.resources.filter { it.id in selected }
        if (chosen.isEmpty()) return

        receiver.mutableState.value = current.copy(phase = LoginState.SAVING, error = null)
        // Both outcomes copy the snapshot taken before launch, so any state change made while
        // saving is overwritten.
        receiver.loadJob = receiver.viewModelScope.launch {
            runCatching {
                val sources = MediaSourceRepository.saveFromPlexResources(token, chosen)
                // An empty result is turned into a failure, which returns the user to the
                // selection phase.
                if (sources.isEmpty()) error("未创建包含内容的 Plex 媒体源")
                sources
            }.onSuccess { sources ->
                val titles = sources.map { it.displayName }
                // A single saved source shows its own name; three saved sources show a count label
                // instead.
                receiver.mutableState.value = current.copy(
                    phase = LoginState.DONE,
                    resources = chosen,
                    savedSourceTitle = if (titles.size == 1) titles.first() else "${titles.size} 个媒体源",
                    savedSourceTitles = titles,
                    status = LoginStatus(true, "已添加 ${sources.size} 个 Plex 媒体源", "", "可返回主界面开始浏览。"),
                )
            }.onFailure {
            receiver.mutableState.value = current.copy(
                phase = LoginState.SELECTING,
                resources = current.resources,
                status = LoginStatus(false, "保存失败", "", it.message ?: "请重试。"),
                )
            }
        }
    }
}
