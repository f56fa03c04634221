/*
 * Finishes the owning activity once the bottom sheet reaches STATE_HIDDEN, so dismissing the sheet
 * closes the screen. Slide progress is ignored.
 */
package app.iptv.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetCloseCallback(private val activity: BottomSheetActivity) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(sheet: View, state: Int) {
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                activity.finish()
            }
        }

        override fun onSlide(sheet: View, slideOffset: Float) {}
    }
