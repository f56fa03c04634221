package com.melrelio.app.ui.player.danmu

import androidx.compose.ui.text.UrlAnnotation

// kind 0 marks the danmu state as unconfigured; any other kind wraps a URL string
class ConfigStateUpdater(val kind: Int) : (Any) -> Any {
    /**
     * The input must be a DanmuUiState for kind 0 and a String otherwise, or the cast throws.
     */
    override fun invoke(it: Any): Any = when (kind) {
        0 -> (it as DanmuUiState).copy(loadState = DanmuLoadState.NO_CONFIG, isEnabled = false, errorMessage = null)
        else -> UrlAnnotation(it as String)
    }
}
