/*
 * Routes one callback value by kind: kind 0 stores a String into a MutableState, and any other
 * kind passes a TextRecord to the fragment's view model as the selected section.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.media.TextRecord
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

private class SearchOrSectionCallback(private val kind: Int, private val target:Any) :
    Function1<Any?, Unit>
{
    override fun invoke(value: Any?) {

        // The value is cast to match the kind, so a value of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> { val value = value as String
                (target as MutableState<String>).value = value }
            else -> { val value = value as TextRecord
                (target as MediaServerContentFragment).viewModel.selectSection(value) }
        }
    }
}
