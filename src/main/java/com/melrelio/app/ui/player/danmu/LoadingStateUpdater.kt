package com.melrelio.app.ui.player.danmu

import android.content.Context
import com.melrelio.app.ui.common.MediaCategoryBadgeView

// kind 0 starts a danmu load; any other kind creates a badge view for the given context
public class LoadingStateUpdater(val kind: Int) : (Any) -> Any {
    override fun invoke(it: Any): Any = when (kind) {
        // Comments and both error fields are cleared, so a new load never shows stale danmu.
        0 -> (it as DanmuUiState).copy(isEnabled = true, loadState = DanmuLoadState.LOADING, comments = emptyList(), matchedTitle = null, errorMessage = null)
        else -> MediaCategoryBadgeView(it as Context)
    }
}
