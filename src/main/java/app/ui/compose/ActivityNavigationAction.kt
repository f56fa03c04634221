package app.ui.compose

import android.view.View
import androidx.activity.ComponentActivity

/** Click on a screen's back control: kind 0 goes back the way the system back key does. */
class ActivityNavigationAction(
    private val kind: Int,
    private val activity: ComponentActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) activity.onBackPressedDispatcher.onBackPressed()
    }
}
