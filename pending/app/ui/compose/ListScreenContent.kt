/*
 * Shows a remote file result as a scrollable popup list and gives it focus once. The result and
 * every callback go straight to MediaLazyColumnContent, which supplies the list's items.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melrelio.app.R

@Composable
fun ListScreenContent(
    result: Result<List<RemoteFile>>?,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (Any?) -> Unit,
    onClose: () -> Unit,
    focusRequester: FocusRequester,
) {
    // Width is fixed at 620dp. Height follows the content up to 440dp, and past that the column
    // scrolls.
    LazyColumn(
        modifier = Modifier
            .width(620.dp)
            .heightIn(max = 440.dp)
            .background(
                colorResource(R.color.cal_popup_background),
                RoundedCornerShape(30.dp)
            ),
        contentPadding = PaddingValues(horizontal = 40.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = MediaLazyColumnContent(result, onRetry, onDismiss, onSelect, onClose, focusRequester)
    )
    // The Unit key makes the focus request run once, when this enters composition, and not on
    // recomposition. The focusRequester must already be attached to a composable by then.
    LaunchedEffect(Unit, RequestFocusLambda(focusRequester, null))
}
