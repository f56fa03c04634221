package app.mediadetail

import android.view.MotionEvent
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class ScrollAndTouchSetup(val activity: MediaDetailActivity) : Runnable {
    override fun run() {
        // The binding is read when this runs, not when it is constructed.
        val b = activity.binding
        // The last scroll position is kept so a re-rendered details surface returns to it.
        b.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ -> activity.savedScrollY = scrollY }
        // Records where a drag starts; the touch itself goes on to the scroll view.
        b.scrollView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) activity.dragStartY = event.y
            false
        }
    }
}
