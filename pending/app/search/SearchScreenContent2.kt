/*
 * Lays out the search screen from state holders owned elsewhere: a title, an input row, then
 * either the search history or the results area. Which lower area shows depends on
 * searchedKeyword, not the live query, so typing only changes the input row until a search runs.
 * The shared query and editTextState flow into every action so buttons can read or reset the
 * native field. Handlers and content lambdas are wrapped in remember, keyed on the state holders,
 * so they persist across recompositions and are rebuilt only when those keys change.
 */
package app.search

import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.tv.material3.Text
import app.ui.widget.ActionButton
import app.ui.widget.InfoPanel
import app.ui.widget.TitleBar
import com.melrelio.app.R
import com.melrelio.app.ui.home.search.SearchActivity

class SearchScreenContent2(
    val activity: SearchActivity,
    val searchHistory: MutableState<MutableList<Any?>>,
    val query: MutableState<String>,
    val searchedKeyword: MutableState<String>,
    val results: MutableState<MutableList<Any?>>,
    val editTextState: MutableState<EditText?>,
    val modalState: MutableState<String?>,
    val isLoading: MutableState<Boolean>,
    val errorMessage: MutableState<String?>,
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_background))
                .padding(horizontal = 48.dp)
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(80.dp),
                contentAlignment = Alignment.Center
            ) {
                TitleBar(activity.getString(R.string.search))
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The factory runs once to create the EditText; update runs on recomposition and
                // writes query into the field only when the two differ, so typing does not reset
                // the cursor.
                AndroidView(
                    factory = remember(activity, query) { SearchFieldFactory(editTextState, query, activity) },
                    modifier = Modifier.weight(1f).height(48.dp),
                    update = remember(query) { SearchFieldUpdater(query) }
                )
                ActionButton(
                    activity.getString(R.string.search),
                    remember(query, activity) { SearchButtonAction(query, editTextState, activity) }
                )
                // The clear button exists only while the query is non-empty; an empty query
                // removes it from the composition.
                if (query.value.length > 0) {
                    ActionButton(
                        activity.getString(R.string.clear),
                        remember(query, activity) { ClearQueryAction(query, editTextState, activity) }
                    )
                }
            }
            Spacer(Modifier.height(20.dp))
            // isBlank counts a keyword of only spaces as no search, so "  " still shows the
            // history.
            if (searchedKeyword.value.isBlank()) {
                // No search yet: show the search history
                if (!searchHistory.value.isEmpty()) {
                    // This button works on modalState, not on the searchHistory list itself.
                    ActionButton(
                        activity.getString(R.string.clear),
                        remember { SearchStateCallbacks(0, modalState) }
                    )
                    LazyRow(
                        contentPadding = PaddingValues(vertical = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        content = remember(searchHistory, query, activity) {
                            SearchHistoryRowContent(searchHistory, query, activity, modalState, editTextState)
                        }
                    )
                }
            } else {
                // Loading, error and empty panels are separate ifs, so more than one can show at
                // once, for example the loading text and the error panel when both states are set.
                if (isLoading.value) {
                    Text(
                        activity.getString(R.string.searching),
                        color = colorResource(R.color.color_text_caption)
                    )
                }
                if (errorMessage.value != null) {
                    InfoPanel(
                        activity.getString(R.string.no_data),
                        errorMessage.value ?: "",
                        activity.getString(R.string.retry),
                        remember(query, activity, searchedKeyword) {
                            SearchRetryAction(searchedKeyword, activity, editTextState, query)
                        }
                    )
                }
                // Shown only when not loading, with no results and no error, so an empty list
                // during a load shows only the loading text.
                if (!isLoading.value && results.value.isEmpty() && errorMessage.value == null) {
                    InfoPanel(
                        activity.getString(2131886919),
                        activity.getString(R.string.search_title)
                    )
                }
                // Keying on searchedKeyword throws away the grid's composition, including its
                // default scroll state, for each new keyword, so a new search starts at the top.
                key(searchedKeyword.value) {
                    // Results are placed in five fixed columns with 18 dp gaps both ways.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(5),
                        contentPadding = PaddingValues(top = 14.dp, bottom = 40.dp),
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                        horizontalArrangement = Arrangement.spacedBy(18.dp),
                        content = remember(results, activity) { SearchResultGridContent(results, activity) }
                    )
                }
            }
        }
    }
}
