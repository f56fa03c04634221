/*
 * Provides composable bodies whose behaviour depends on the type of an untyped payload. One body
 * draws a settings action row, and another draws a QR bitmap inside an animated visibility scope.
 * Each body casts the payload to the type it needs, so the caller must match the payload to the
 * body it uses.
 */
package app.ui.shared

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.player.ui.ComposableLambdas
import app.player.ui.ComposeGroupHelper
import com.melrelio.app.R

class SettingsComposeLambda(private val kind: Int, private val payload: Any) {

    /**
     * The payload must be a () -> Unit here. Any other type fails the cast at composition.
     */
    @Composable
    fun LazyItemScope.item() {
        ComposeGroupHelper.ActionRow(
            label = stringResource(R.string.settings_429_title),
            hint = false,
            onClick = payload as () -> Unit,
            content = ComposableLambdas.mainLambda
        )
    }

    /**
     * The payload must be a MutableState<ImageBitmap?>. Nothing is drawn while its value is null,
     * and reading the state makes the image appear once a bitmap is set.
     */
    @Composable
    fun AnimatedVisibilityScope.content() {
        (payload as MutableState<ImageBitmap?>).value?.let { code ->
            Image(
                bitmap = code,
                contentDescription = stringResource(R.string.settings_trakt_scan_qr_description),
                modifier = Modifier
                    .size(185.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(10.dp)
                    .testTag("trakt-qr")
            )
        }
    }
}
