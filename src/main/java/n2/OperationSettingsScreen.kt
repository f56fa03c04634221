/*
 * Shows three TV remote settings as rows. Each row's current value lives in Compose state seeded
 * from PlayerSettings. A press advances the value with nextChoice and updates the state, so the
 * row redraws. It then writes the value to the shared preferences with apply, which does not wait
 * for the disk write.
 */
package n2

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.PlayerSettings
import com.melrelio.app.R

/**
 * The TV player's remote-control settings: the speed while OK is held and the steps of a left or
 * right press. Each row moves to the next choice when pressed and stores it where PlayerSettings
 * reads it (tv_hold_speed, tv_seek_backward, tv_seek_forward).
 */
@Composable
fun OperationSettingsScreen(activity: ComponentActivity) {
    val preferences = remember { PlayerSettings.getPreferences(activity) }
    // Only speeds above 1x are offered for holding OK. If the stored hold speed is not among them,
    // the first press moves to the first of these.
    val holdSpeeds = remember { PlayerSettings.speedValues.filter { it > 1f } }
    // Each value is read once when the screen enters composition. A change stored elsewhere shows
    // only when the screen is composed again.
    var holdSpeed by remember { mutableStateOf(PlayerSettings.getHoldSpeed(activity)) }
    var backward by remember { mutableIntStateOf(PlayerSettings.getSeekInterval(activity, forward = false)) }
    var forward by remember { mutableIntStateOf(PlayerSettings.getSeekInterval(activity, forward = true)) }

    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.player_bg_dark)).padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.tv_operation_settings_title), color = Color.White, fontSize = 24.sp)
        OperationRow(stringResource(R.string.playback_hold_speed_title), PlayerSettings.getSpeedLabel(holdSpeed)) {
            // The state is set first, so the stored value is the new choice. For example, with
            // choices 1.5, 2 and 3 and current 3, index 2 plus 1 wraps to 0 and 1.5 is stored.
            holdSpeed = nextChoice(holdSpeeds, holdSpeed)
            preferences.edit().putFloat("tv_hold_speed", holdSpeed).apply()
        }
        OperationRow(stringResource(R.string.playback_rewind_step_title), stringResource(R.string.seconds_value, backward)) {
            // Rewind and forward steps cycle through the same step list but keep separate keys.
            backward = nextChoice(PlayerSettings.seekSteps, backward)
            preferences.edit().putInt("tv_seek_backward", backward).apply()
        }
        OperationRow(stringResource(R.string.playback_forward_step_title), stringResource(R.string.seconds_value, forward)) {
            forward = nextChoice(PlayerSettings.seekSteps, forward)
            preferences.edit().putInt("tv_seek_forward", forward).apply()
        }
    }
}

/** The choice after [current], wrapping round; a value not among [choices] moves to the first. */
internal fun <T> nextChoice(choices: List<T>, current: T): T = choices[(choices.indexOf(current) + 1) % choices.size]

@Composable
private fun OperationRow(title: String, value: String, onClick: () -> Unit) {
    // Clickable comes before padding, so the padding lies inside the whole-row touch and focus
    // area. SpaceBetween pushes the value to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(title, color = Color.White, fontSize = 18.sp)
        Text(value, color = Color.LightGray, fontSize = 18.sp)
    }
}
