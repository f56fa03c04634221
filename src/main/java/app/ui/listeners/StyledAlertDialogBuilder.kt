/*
 * Material dialog builder subclass whose create() only delegates to the parent; themeResId 0
 * passes straight through.
 */
package app.ui.listeners

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class StyledAlertDialogBuilder(
    context: Context,
    themeResId: Int = 0,
) : MaterialAlertDialogBuilder(context, themeResId) {
    override fun create(): AlertDialog = super.create()
}
