package com.melrelio.app.ui.player.danmu

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Type 0 puts the danmu state into loading; any other type spans a full grid line.
 */
class ItemSpanOrLoadingLambda(
    private val type: Int
) : Function1<Any?, Any?> {
    /**
     * The value must match type, otherwise the cast throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (type) {
        // Clears comments and messages so a new load never shows the previous result.
        0 -> (value as DanmuUiState).copy(
            isEnabled = true,
            loadState = DanmuLoadState.LOADING,
            comments = emptyList(),
            matchedTitle = null,
            errorMessage = null
        )
        else -> GridItemSpan((value as LazyGridItemSpanScope).maxLineSpan)
    }
}
