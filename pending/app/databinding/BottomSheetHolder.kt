/*
 * Holds three references typed only as Any or KeyEvent.Callback, so one class can carry either a
 * view set or a dialog set; callers must cast each field back to the type they passed in.
 */
package app.databinding

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.media.detail.SpanRunnable
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetHolder {
    val binding: Any
    val adapter: Any
    /**
     * FrameLayout and BottomSheetDialog both implement KeyEvent.Callback, which lets either
     * constructor assign this field.
     */
    val dialog: KeyEvent.Callback

    constructor(dialog: FrameLayout, binding: TextView, adapter: View) {
        this.dialog = dialog
        this.binding = binding
        this.adapter = adapter
    }

    constructor(dialog: BottomSheetDialog, binding: ClickConfig, adapter: SpanRunnable) {
        this.dialog = dialog
        this.binding = binding
        this.adapter = adapter
    }
}
