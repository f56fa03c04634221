/*
 * Mirrors the fragment's tipVisible flow as Compose state and fades a bottom-centred card holding
 * the source-pane swipe summary in and out with it. The fragment owns the tip's state: this
 * composable only reads the flag and routes the card's click back to hideTip.
 */
package app.home.flow

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melrelio.app.R
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * The tip drawn over the home screen while the source pane's peek hint runs; a tap hides it.
 */
@Composable
internal fun OverlayContent(fragment: HomeFragment) {
    // collectAsState with no initial value starts from the StateFlow's current value, so the first
    // frame already matches the fragment.
    val visible by fragment.tipVisible.collectAsState()
    // The bound reference is remembered per fragment, so clickable gets the same lambda across
    // recompositions and a new one only when a different fragment is passed.
    val hide = remember(fragment) { fragment::hideTip }
    // fillMaxSize with BottomCenter pins the card to the bottom. navigationBarsPadding keeps it
    // above the system navigation bar before the 24 dp margin is added.
    Box(Modifier.fillMaxSize().navigationBarsPadding().padding(24.dp), contentAlignment = Alignment.BottomCenter) {
        // When visible turns false, the card fades out and leaves composition once the fade-out
        // ends.
        AnimatedVisibility(visible, enter = fadeIn(), exit = fadeOut()) {
            // clickable sits on the Surface itself, so only taps on the card reach hideTip, not
            // taps on the surrounding box.
            Surface(Modifier.clickable(onClick = hide), shape = MaterialTheme.shapes.large, tonalElevation = 6.dp) {
                Text(stringResource(R.string.settings_home_source_pane_swipe_summary), Modifier.padding(16.dp, 12.dp))
            }
        }
    }
}
