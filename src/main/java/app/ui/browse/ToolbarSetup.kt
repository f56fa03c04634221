/*
 * Wires a screen's toolbar area once. It sets resize mode for the soft keyboard, installs insets
 * padding based on the initial paddings, removes up navigation and binds a close button. It can
 * also wire a scheme picker button and a two-way link between a two-button toggle group and a
 * dropdown. Each optional part is wired only when its views are found and its arguments are
 * supplied; otherwise those views are left as they are. The two sync listeners receive the same
 * button IDs and labels, so index i means the same choice on both sides.
 */
package app.ui.browse

import com.google.android.material.appbar.MaterialToolbar

import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButtonToggleGroup

import java.util.Locale

import app.ui.listeners.DropdownTextWatcher
import app.ui.listeners.SchemeMenuListener
import app.ui.listeners.ToggleGroupTextSync
import app.ui.listeners.WindowInsetsPadder
import app.ui.listeners.bindClick
import com.melrelio.app.R

object ToolbarSetup {

    fun setupToolbar(
        activity: AppCompatActivity,
        root: CoordinatorLayout,
        appBar: AppBarLayout,
        toolbar: MaterialToolbar,
        schemeProvider: (() -> String)? = null,
        onSchemeSelected: ((String) -> Unit)? = null,
        playbackLabels: List<String> = emptyList(),
        playbackModeListener: ((Int) -> Unit)? = null
    ) {
        // With resize mode the window shrinks to make room for the soft keyboard instead of being
        // covered by it.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Setup insets on top of the initial paddings
        val paddingTop = appBar.paddingTop
        // These are read before the listener is installed and before insets are requested, so they
        // are the layout's own paddings.
        val paddingBottom = root.paddingBottom
        val paddingLeft = root.paddingLeft
        val paddingRight = root.paddingRight
        ViewCompat.setOnApplyWindowInsetsListener(
            root,
            WindowInsetsPadder(appBar, paddingTop, root, paddingLeft, paddingRight, paddingBottom)
        )
        // Requesting insets triggers a new dispatch, so the listener runs even if insets were
        // delivered before it was installed.
        ViewCompat.requestApplyInsets(root)

        // Disable default back button navigation
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Remove the navigation icon
        toolbar.setNavigationIcon(null)

        // The toolbar's own back button closes the screen in place of the removed navigation icon.
        bindClick(root, R.id.scheme_item_388) { activity.finish() }

        // Scheme button
        val schemeButton = root.findViewById<TextView>(R.id.scheme_schemeButton)
        // All three are required; without a provider, a callback or the button, the scheme button
        // is left untouched.
        if (schemeProvider != null && onSchemeSelected != null && schemeButton != null) {
            val scheme = schemeProvider.invoke()
            // Locale.ROOT keeps the uppercasing independent of the device language; with a Turkish
            // locale, for example, "i" would otherwise become a dotted capital.
            activity.findViewById<TextView>(R.id.scheme_schemeButton)?.text = scheme.uppercase(Locale.ROOT)
            schemeButton.setOnClickListener(
                SchemeMenuListener(activity, schemeButton, schemeProvider, onSchemeSelected)
            )
        }

        // Setup segmented buttons (MaterialButtonToggleGroup)
        val buttonGroup = root.findViewById<MaterialButtonToggleGroup>(R.id.scheme_buttonGroup)
        val behaviorDropdown = root.findViewById<AutoCompleteTextView>(R.id.scheme_behaviorDropdown)

        // There are exactly two button IDs, so exactly two labels are required; label i goes on
        // button i.
        if (buttonGroup != null && behaviorDropdown != null && playbackLabels.size == 2) {
            val buttonIds = listOf(
                R.id.scheme_item_38c,
                R.id.scheme_item_38d
            )
            // The !! throws if either button ID is not inside the group.
            buttonIds.forEachIndexed { index, buttonId ->
                buttonGroup.findViewById<TextView>(buttonId)!!.text = playbackLabels[index]
            }

            // Set initial selection
            val selectedIndex = playbackLabels.indexOf(behaviorDropdown.text.toString())
            // indexOf gives -1 when the dropdown text matches no label, for example when it is
            // empty, and coerceAtLeast turns that into the first button.
            buttonGroup.check(buttonIds[selectedIndex.coerceAtLeast(0)])

            // Handle dropdown selection changes
            behaviorDropdown.addTextChangedListener(
                DropdownTextWatcher(buttonGroup, buttonIds, playbackLabels, behaviorDropdown)
            )

            // Handle segmented button selection changes
            buttonGroup.addOnButtonCheckedListener(
                ToggleGroupTextSync(buttonIds, behaviorDropdown, playbackLabels, playbackModeListener)
            )
        }
    }
}
