/*
 * Composable that delegates to SourceScreens.tabRow with the owner view model.
 */
package app.search

import androidx.compose.runtime.Composable

@Composable
fun SearchBarItem(owner: MediaSearchViewModel) {
    SourceScreens.tabRow(owner)
}
