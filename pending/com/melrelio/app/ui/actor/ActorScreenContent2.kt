/*
 * Supplies the actor screen's lazy list body as three rows: hero, works header and works list.
 * Each row gets the shared screen state along with its own focus requester or callbacks.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * loading is a plain value fixed when the object is built, while uiState and heartScale are
 * MutableState holders that the rows share.
 */
internal class ActorScreenContent2(
    private val loading: Boolean,
    private val onWorkClick: (com.melrelio.app.data.MediaWork) -> Unit,
    private val uiState: MutableState<ActorUiState>,
    private val heartScale: MutableState<Float>,
    private val context: Context,
    private val actions: ActorScreenActions,
    private val heroFocusRequester: FocusRequester,
    private val worksFocusRequester: FocusRequester,
) : Function1<LazyListScope, Unit> {

    /**
     * Fixed keys keep each row's identity, and the rows always appear in the order hero, header,
     * works.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "hero") { ActorItemContent(heroFocusRequester, uiState, context, heartScale) }
        scope.item(key = "works-header") { ActorFilterRow(loading, uiState, context, actions) }
        scope.item(key = "works-content") { ActorListContent(uiState, onWorkClick, worksFocusRequester) }
    }
}
