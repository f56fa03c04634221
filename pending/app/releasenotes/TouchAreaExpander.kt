package app.releasenotes

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import com.melrelio.app.ui.home.settings.AboutActivity

/**
 * Grows the touch area of the target text vertically by 5dp on each side.
 */
class TouchAreaExpander(
    val activity: AboutActivity,
) : View.OnLayoutChangeListener {
    /**
     * Runs on every layout change because the hit rect moves with layout.
     */
    override fun onLayoutChange(
        v: View?, l: Int, t: Int, r: Int, b: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        val area = Rect()
        activity.binding.targetText.getHitRect(area)
        val bleed = activity.dpToPx(5)
        // A negative inset grows the rect: with a 5dp bleed, the text gains 10dp of height in
        // total.
        area.inset(0, -bleed)
        // Replaces any earlier delegate on the parent, so only the latest rect applies.
        activity.binding.targetParent.touchDelegate = TouchDelegate(area, activity.binding.targetText)
    }
}
