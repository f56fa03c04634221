package app.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.StyledText
import app.analytics.appColors
import com.melrelio.app.R

/**
 * Fixed notice rows of the search result list; they take no state, so each is one line of text.
 */
object EmptyStateItems {
    /** LIBRARY scope, when some library holds more than one match: the matches are grouped. */
    @Composable
    fun grouped() = notice(stringResource(R.string.search_library_grouped_hint))

    /** LIBRARY scope once loading has ended with no match. */
    @Composable
    fun libraryEmpty() = notice(stringResource(R.string.search_no_local_results))

    /** FILES scope when an added cloud drive is of a type that can't be searched. */
    @Composable
    fun filesUnsupported() = notice(stringResource(R.string.search_source_cloud_hint))

    @Composable
    private fun notice(text: String) {
        StyledText(
            text = text,
            fontSize = 12.sp,
            color = appColors().textSecondary,
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
        )
    }
}
