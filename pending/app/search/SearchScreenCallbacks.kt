/*
 * One callable class stands in for three unrelated lambdas, picked by id, and each branch casts
 * target to the type it needs. Id 0 creates the query state from the launching intent, id 1 asks
 * the media list view model for more items, and any other id returns stored layout coordinates.
 */
package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutCoordinates
import com.melrelio.app.ui.home.search.SearchActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

class SearchScreenCallbacks(
    val id: Int,
    val target: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (id) {

        0 -> {
            val initialKeyword = (target as SearchActivity).intent.getStringExtra("extra_initial_keyword")
            // A missing extra gives a state holding an empty string, never null.
            mutableStateOf(initialKeyword ?: "")
        }

        1 -> {
            (target as MediaVideoListActivity).viewModel.let { model ->
                if (model.isFirstPage && !model.loadingLiveData.value!!) {
                    HMLog.d(
                        "MediaVideoListViewModel",
                        "Loading more media, current offset: ${model.pageOffset}"
                    )
                    model.reload(false)
                }
            }
            Unit
        }

        else -> checkNotNull((target as MutableState<LayoutCoordinates?>).value)
    }
}
