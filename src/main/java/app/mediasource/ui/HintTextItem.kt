/*
 * List item rendering the folder_included_by_parent string as 11sp text with 16sp line height,
 * tinted with the avatar_background color and padded 4dp on each side.
 */
package app.mediasource.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

// 목록 아래에 작은 안내 문구를 표시한다.
@Composable
fun LazyItemScope.HintTextItem() {
    // No maxLines is set, so long text wraps onto further lines.
    Text(
        text = stringResource(R.string.folder_included_by_parent),
        color = colorResource(R.color.avatar_background),
        fontSize = 11.sp,
        lineHeight = 16.sp,
        modifier = Modifier.padding(horizontal = 4.dp)
    )
}
