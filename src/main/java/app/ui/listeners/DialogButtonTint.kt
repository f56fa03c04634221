/*
 * Gives every standard dialog button the same theme colour.
 */
package app.ui.listeners

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.melrelio.app.R

fun AlertDialog.tintDialogButtons(context: Context) {
    val buttonColor = context.getColor(R.color.m3_tv_button_text_color)

    // Null-checked calls skip buttons that the dialog lacks or has not yet created.
    getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(buttonColor)
    getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(buttonColor)
    getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(buttonColor)
}
