/*
 * Lazy grid item that holds only an empty spacer as tall as the navigation bar inset, so the last
 * grid content can scroll clear of the system navigation bar.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class NavigationBarSpacerItem : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
