/*
 * Opens a new popup on each click that offers HTTP and HTTPS, with the current scheme checked and
 * each item wired to a SchemeMenuItemClickListener for its own scheme.
 */
package app.ui.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu

class SchemeMenuListener(
    val activity: AppCompatActivity,
    val anchor: TextView,
    val currentScheme: () -> String,
    val onSchemeSelected: (String) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        val popup = PopupMenu(activity, anchor)
        listOf("http", "https").forEach { scheme ->
            popup.menu.add(scheme.uppercase()).apply {
                isCheckable = true
                // The comparison is exact, so currentScheme must return lower case for an item to
                // appear checked.
                isChecked = currentScheme() == scheme
                setOnMenuItemClickListener(SchemeMenuItemClickListener(onSchemeSelected, scheme, activity, currentScheme))
            }
        }
        popup.show()
    }

}
