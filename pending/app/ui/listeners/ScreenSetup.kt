/*
 * Prepares one screen's chrome by padding the app bar and root for window insets, hiding the up
 * arrow and routing the settings control. Two optional sections follow, each skipped when its
 * views or arguments are absent: a scheme label that opens a menu, and a two-button playback
 * toggle kept in step with a dropdown.
 */
package app.ui.listeners

import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButtonToggleGroup
import com.melrelio.app.R
import com.melrelio.app.ui.common.HMToolbar

fun setupScreen(
    activity: AppCompatActivity,
    root: CoordinatorLayout,
    appBar: AppBarLayout,
    toolbar: HMToolbar,
    getScheme: (() -> String)? = null,
    setScheme: ((String) -> Unit)? = null,
    playbackLabels: List<String> = emptyList(),
    onPlaybackChanged: ((String) -> Unit)? = null
) {
    // Resize mode shrinks the layout above the soft keyboard instead of letting the keyboard cover
    // it.
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    // The base paddings are read here, before any inset pass, and handed to the padder with both
    // views.
    val appBarPt = appBar.paddingTop
    val rootPb = root.paddingBottom
    val rootPs = root.paddingLeft
    val rootPe = root.paddingRight
    ViewCompat.setOnApplyWindowInsetsListener(root, WindowInsetsPadder(appBar, appBarPt, root, rootPs, rootPe, rootPb))
    // Asks for an inset dispatch now so the padding appears without waiting for the next inset
    // change.
    ViewCompat.requestApplyInsets(root)

    activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    toolbar.navigationIcon = null

    bindClick(root, R.id.nav_settings, Navigate(activity, SettingsActivity::class.java))

    val schemeText = root.findViewById<TextView>(R.id.scheme_name)
    if (getScheme != null && setScheme != null && schemeText != null) {
        val activeScheme = getScheme()
        // The label shows the active scheme upper-cased, so "dark" becomes "DARK".
        activity.findViewById<TextView>(R.id.scheme_name)?.text = activeScheme.uppercase()

        schemeText.setOnClickListener(SchemeMenuListener(activity, schemeText, getScheme, setScheme))
    }

    val playbackGroup = root.findViewById<MaterialButtonToggleGroup>(R.id.playback_toggle_group)
    val playbackDropdown = root.findViewById<AutoCompleteTextView>(R.id.playback_dropdown)
    // Labels map by index onto the stream and local buttons, so exactly two are required and any
    // other count skips the whole block.
    if (playbackGroup != null && playbackDropdown != null && playbackLabels.size == 2) {
        val playbackButtonIds = listOf(R.id.playback_stream, R.id.playback_local)
        playbackButtonIds.forEachIndexed { index, buttonId ->
            playbackGroup.findViewById<TextView>(buttonId).text = playbackLabels[index]
        }
        // Text that is not one of the labels gives indexOf -1, which coerceAtLeast turns into 0,
        // so the first button is checked.
        val currentIdx = playbackLabels.indexOf(playbackDropdown.text.toString()).coerceAtLeast(0)
        playbackGroup.check(playbackButtonIds[currentIdx])

        playbackDropdown.addTextChangedListener(
            DropdownTextWatcher(playbackGroup, playbackButtonIds, playbackLabels, playbackDropdown)
        )

        playbackGroup.addOnButtonCheckedListener(
            ToggleGroupTextSync(playbackButtonIds, playbackDropdown, playbackLabels, onPlaybackChanged)
        )
    }

}
