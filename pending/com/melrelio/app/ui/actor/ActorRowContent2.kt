/*
 * Wraps the shared actor row content in a horizontally padded, focus-grouped lazy row of works and
 * forwards a selected item to the caller as an ActorDisplayWork.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.unit.dp

@Composable
internal fun ActorRowContent2(
    items: List<ActorDisplayWork>,
    onSelect: (ActorDisplayWork) -> Unit,
    focusRequester: FocusRequester,
) {
    // The content is rebuilt only when items or onSelect change, so passing a new focusRequester
    // alone keeps the old content; the cast throws ClassCastException if anything other than an
    // ActorDisplayWork is passed back.
    val content = remember(items, onSelect) { ActorRowContent(focusRequester, items) { onSelect(it as ActorDisplayWork) } }
    // With focusRestorer, focus that re-enters the row goes back to the child that last held it
    // instead of the first item.
    LazyRow(
        modifier = Modifier.fillMaxWidth().focusRestorer().focusGroup(),
        contentPadding = PaddingValues(start = 48.dp, top = 14.dp, end = 48.dp, bottom = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(22.dp),
        content = content,
    )
}
