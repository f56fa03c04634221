/*
 * Shows the header row of the review section: a list-style icon and a title, both drawn in the
 * same tint. The title depends on whether the account state holds the user's rating. With no
 * rating it shows the review modal title; once a rating exists it shows the refresh string.
 * Because uiState is read during composition, a change to myRating recomposes the row and swaps
 * the text.
 */
package app.review

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.AccountUiState

@Composable
internal fun ReviewStatusRow(
    uiState: MutableState<AccountUiState>,
    tint: Color
) {
    Row(
        modifier = Modifier.padding(horizontal = 22.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The icon has no content description, so accessibility services skip it and read only the
        // text.
        Image(
            painter = painterResource(id = R.drawable.ic_list_style),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(tint)
        )
        Text(
            text = stringResource(
                if (uiState.value.myRating == null) {
                    R.string.work_review_modal_title
                } else {
                    R.string.work_reviews_refresh
                }
            ),
            color = tint,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
