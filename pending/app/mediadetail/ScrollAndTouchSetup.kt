package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity

internal class ScrollAndTouchSetup(val activity: MediaDetailActivity) : Runnable {
    override fun run() {
        // The binding is read when this runs, not when it is constructed.
        val b = activity.binding
        b.scrollView.setOnScrollChangeListener(ScrollChangeListener(activity))
        b.scrollView.setOnTouchListener(TouchListener(activity))
    }
}
