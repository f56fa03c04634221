/*
 * Renders the status row of the review list inside a lazy list item. It shows one of three things:
 * a spinner while loading, a full-width failure message that calls an ActorNameSource built from
 * the scope and view model when tapped, or an empty-state block. All inputs are captured when the
 * class is built. The two MutableState holders are read inside invoke, so a recomposition after
 * their values change picks up the new loading, failure or rating state.
 */
package app.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.AccountUiState
import app.data.repository.CatalogFilter
import app.data.repository.ZaldaDexListUiState
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope

private class ContentSection(
    private val scope: CoroutineScope,
    private val viewModel: CatalogFilter,
    private val accentColor: Color,
    private val items: List<Any>,
    private val uiState: MutableState<ZaldaDexListUiState>,
    private val detailState: MutableState<AccountUiState>,
    private val titleColor: Color,
    private val subtitleColor: Color,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Branches are tried top to bottom, so loading beats loadFailed and loadFailed beats the
        // empty check. When none match, for example when items exist, nothing is emitted.
        when {
            uiState.value.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 2.dp)
                }
            }
            uiState.value.loadFailed -> {
                val accentColor = accentColor
                Text(
                    text = stringResource(R.string.review_load_failed),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = ActorNameSource(scope, viewModel),
                        )
                        .padding(24.dp),
                    color = accentColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            // Both conditions must hold. A null myRating, a null text or a blank text all count as
            // no rating. For example, with items empty and text "  " the block shows, but with
            // text "Good" nothing is drawn.
            items.isEmpty() && detailState.value.myRating?.text.isNullOrBlank() -> {
                val titleColor = titleColor
                val subtitleColor = subtitleColor
                // Title and description are stacked 4dp apart and centred, with 48dp of vertical
                // padding around them.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 48.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.review_empty_title),
                        color = titleColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = stringResource(R.string.review_all_empty_desc),
                        color = subtitleColor,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
