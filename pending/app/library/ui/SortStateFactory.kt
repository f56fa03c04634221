/*
 * Each invoke returns a new mutable state holding NAME, the same initial sort key the list screen
 * uses.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SortStateFactory : Function0<MutableState<ContentComposables2>> {
    override fun invoke(): MutableState<ContentComposables2> {
        return mutableStateOf(ContentComposables2.NAME)
    }
}
