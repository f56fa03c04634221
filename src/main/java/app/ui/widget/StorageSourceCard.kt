/*
 * Renders the continue-watching card from a nullable content state and two optional callbacks; the
 * file-level JvmName and JvmMultifileClass put this function into the FileBrowserUiKt facade class
 * that Java callers name.
 */
@file:JvmName("FileBrowserUiKt")
@file:JvmMultifileClass

package app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.media.ContinueWatchingContent
import app.media.PlaybackRecord
import com.melrelio.app.R

/**
 * The continue-watching card beside the hot items: a loading line, the error with a retry action,
 * or the first few records as buttons that open them. Nothing is shown without content.
 */
@Composable
fun storageSourceCard(content: ContinueWatchingContent?, onOpen: ((PlaybackRecord) -> Unit)?, onRetry: (() -> Unit)?) {
    // A null content draws nothing, not even the title, so the card takes no room beside the hot
    // items.
    if (content == null) return
    Column(
        modifier = Modifier
            .width(320.dp)
            .background(colorResource(R.color.surface_container), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(text = stringResource(R.string.continue_watching), color = colorResource(R.color.accent_graphite), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        // Loading is checked before the error, so a state that is both loading and failed shows
        // only the loading line.
        when {
            content.isLoading -> Text(text = stringResource(R.string.loading), color = colorResource(R.color.icon_default), fontSize = 13.sp)
            content.hasError() -> {
                // A failed state with a null message still shows an empty red line, and without
                // onRetry there is no retry button.
                Text(text = content.error.orEmpty(), color = colorResource(R.color.accent_red), fontSize = 13.sp)
                // In the listing branch only PlaybackRecord entries are kept and at most three of
                // them, so five records give three buttons; a null onOpen leaves those buttons
                // doing nothing.
                if (onRetry != null) ActionButton(title = stringResource(R.string.retry), onClick = onRetry)
            }
            else -> content.media.filterIsInstance<PlaybackRecord>().take(3).forEach { record ->
                ActionButton(title = record.source.orEmpty(), onClick = { onOpen?.invoke(record) })
            }
        }
    }
}
