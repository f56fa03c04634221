/*
 * Draws the resume affordance: a 14 dp play icon centred in a box that fills the available space,
 * with the localized resume text as its content description.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import app.res.FeedbackUtils
import com.melrelio.app.R

class CenterIconContent {
    @Composable
    operator fun invoke(scope: BoxScope) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Color.Unspecified as the tint draws the drawable in its own colors instead of
            // tinting it.
            Icon(painterResource(R.drawable.player_play), FeedbackUtils.getLocalizedString(R.string.player_resume), Modifier.size(14.dp), Color.Unspecified)
        }
    }
}
