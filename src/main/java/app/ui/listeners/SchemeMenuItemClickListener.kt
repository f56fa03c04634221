/*
 * Handles a pick from the scheme popup: it reports the chosen scheme first, then relabels the
 * activity's scheme tab in upper case with whatever currentScheme returns after the selection.
 */
package app.ui.listeners

import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.R

class SchemeMenuItemClickListener(
    val onSelect: (String) -> Unit,
    val scheme: String,
    val activity: AppCompatActivity,
    val currentScheme: () -> String
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        onSelect(scheme)
        val newScheme = currentScheme()
        activity.findViewById<TextView>(R.id.schemeTab)?.text =
            newScheme.uppercase()
        return true
    }
}
