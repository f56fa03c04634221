/*
 * Performs one of two actions on an untyped receiver, chosen by an integer kind. Kind 0 applies
 * and clears a pending speed override and release token on a player activity. Any other kind shows
 * a dialog on a home fragment asking for a link to play, pre-filled from the clipboard. The
 * receiver must be the type its kind expects, or the cast throws ClassCastException.
 */
package com.melrelio.app.ui.player

import android.content.ClipboardManager
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.rec.HomeFragment
import app.home.flow.UrlInputConfirmListener
import app.landing.UrlNormalizer

class PlayLinkDialogAction(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                with(receiver as PlayerActivity) {
                    // Each pending value is applied once and then nulled, so a repeated invocation
                    // skips it.
                    speedOverride?.let { viewModel.applySpeed(it.toFloat()) }
                    speedOverride = null
                    releaseToken?.let { viewModel.release(it) }
                    releaseToken = null
                }
            }
            else -> {
                with(receiver as HomeFragment) {
                    val editText = EditText(requireContext()).apply {
                        hint = getString(R.string.home_simple_mode_input_hint)
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                        isSingleLine = true
                    }
                    val clipboard = requireContext()
                        .getSystemService(android.content.Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                    val clip = clipboard.primaryClip
                    var clipText: String? = null
                    if (clip != null && clip.itemCount > 0) {
                        clipText = clip.getItemAt(0)?.coerceToText(requireContext())
                            ?.toString()
                    }
                    // The field is pre-filled only when the normalizer returns non-null for the
                    // text of the first clipboard item.
                    UrlNormalizer.normalize(clipText.orEmpty())?.let { editText.setText(it) }
                    // Converts 24 dp to pixels, for example 48 px of side padding at density 2.0.
                    val dp = (24 * resources.displayMetrics.density).toInt()
                    val container = LinearLayout(requireContext()).apply {
                        setPadding(dp, 0, dp, 0)
                        addView(editText, LinearLayout.LayoutParams(-1, -2))
                    }
                    val dialog = MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.home_simple_mode_input_title)
                        .setView(container)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.home_simple_mode_input_play, null)
                        .show()
                    // The builder gets a null listener and the real one is attached after show(),
                    // because getButton returns the button only once the dialog is shown. A
                    // listener set this way does not dismiss the dialog by itself, so the dialog
                    // stays open unless UrlInputConfirmListener, which receives it, closes it.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        UrlInputConfirmListener(editText, this, dialog)
                    )
                }
            }
        }
    }
}
