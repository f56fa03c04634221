/*
 * Composable sort label that shows the text for one ReviewSort option. It makes the text bold when
 * that option is the sort stored in the shared ReviewListState.
 */
package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.zaldadex.ReviewListState
import app.zaldadex.ReviewSort
import com.melrelio.app.R

class SortLabelComposable(
    private val sortOption: ReviewSort,
    private val selection: MutableState<ReviewListState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The when is an exhaustive expression with no else, so any new ReviewSort value needs its
        // own branch here before this compiles.
        val labelRes =
            when (sortOption) {
                ReviewSort.LATEST -> R.string.window_chrome_maximize
                ReviewSort.OLDEST -> R.string.window_chrome_minimize
            }
        Text(
            text = stringResource(labelRes),
            fontWeight =
                if (selection.value.sort == sortOption) {
                    FontWeight.Bold
                } else {
                    FontWeight.Normal
                }
        )
    }
}
