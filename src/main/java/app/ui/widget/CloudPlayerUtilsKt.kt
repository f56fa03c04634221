@file:JvmName("CloudPlayerUtilsKt")

package app.ui.widget

import android.content.Context
import android.content.Intent
import app.aliyun.MediaFile
import app.model.PlayerSource
import com.melrelio.app.ui.home.cloud.TVCloudStorageFileActivity
import kotlin.math.abs

// Returns 0 when the span [value, value + value2] lies within [0, value3] or covers it entirely;
// otherwise the smaller (by magnitude) of the start overshoot and the end overshoot.
fun computeScrollAdjustment(value: Float, value2: Float, value3: Float): Float {
    // j is the end of the span. Example: value=-5, value2=20, value3=100 gives j=15; |-5| <
    // |15-100|, so -5 is returned.
    val j = value2 + value
    // A zero or negative container size disables any adjustment.
    if (value3 <= 0.0f) return 0.0f
    if (value >= 0.0f && j <= value3) return 0.0f
    if (value < 0.0f && j > value3) return 0.0f
    if (abs(value) < abs(j - value3)) return value
    return j - value3
}

// Opens TVCloudStorageFileActivity for the given source and file.
fun openCloudFilePlayer(context: Context, playerSource: PlayerSource, currentFile: MediaFile) {
    val launchIntent = Intent(
        context,
        TVCloudStorageFileActivity::class.java
    )
    launchIntent.putExtra("extra_player_source", playerSource)
    launchIntent.putExtra("extra_current_file", currentFile)
    // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity; startActivity throws for a
    // non-Activity context.
    context.startActivity(launchIntent)
}
