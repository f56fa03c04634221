/*
 * Shows a rounded dialog with one focusable row per engine option in the initial state, followed
 * by a cancel row. Tapping an engine row calls onChoose with its kind and leaves the dialog open,
 * while cancel calls onCancel and then dismisses. Each row is stored by kind, so render can
 * relabel and reselect rows in place. Render must only receive states whose kinds were in the
 * initial options, because row lookup throws for a kind it has no row for.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.plusAssign
import com.melrelio.app.R

/** Dialog for choosing the player engine. */
class PlayerEngineSelectionDialog(
    context: Context,
    initial: EngineSelectionState,
    onChoose: (PlayerEngineKind) -> Unit,
    onCancel: () -> Unit,
) : Dialog(context) {

    /**
     * Keyed by engine kind in insertion order, which matches the order of the rows on screen.
     */
    private val rows = linkedMapOf<PlayerEngineKind, TextView>()
    private val foregroundColor = context.getColor(R.color.melrelio_game_black)
    private val backgroundColor = context.getColor(R.color.melrelio_game_yellow_light)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(8), dp(8), dp(8), dp(8))
            background = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = dp(16).toFloat()
            }
        }
        initial.options.map { it.kind }.forEach { kind ->
            root += option().apply {
                setOnClickListener { onChoose(kind) }
            }.also { rows[kind] = it }
        }
        root += option().apply {
            text = StringResources.getLocalizedString(R.string.cancel)
            setOnClickListener { onCancel(); dismiss() }
        }
        // Renders before setContentView, so rows already have their labels and check icon when the
        // dialog first shows.
        render(initial)
        setContentView(root)
        setupDialogLayout(StringResources.getLocalizedString(R.string.player_engine_select), root, false)
    }

    override fun onStart() {
        super.onStart()
    }

    fun render(state: EngineSelectionState) {
        state.options.forEach { option ->
            val row = rows.getValue(option.kind)
            // Status suffix by the declaration order of the engine status values.
            val status = when (option.phase.ordinal) {
                0 -> "…"
                1 -> ""
                2 -> StringResources.getLocalizedString(R.string.player_engine_failed)
                3 -> "…"
                4 -> StringResources.getLocalizedString(R.string.player_engine_failed)
                else -> throw NoWhenBranchMatchedException()
            }
            // A blank status gives the bare name, such as "ExoPlayer". Otherwise the status is
            // joined with a middle dot, as in "ExoPlayer · …".
            row.text = playerEngineName(option.kind).let { name -> if (status.isBlank()) name else "$name · $status" }
            row.contentDescription = row.text
            // Only the row for the active kind is selected, and only that row gets the check icon.
            // Passing 0 clears any icon left over from an earlier render.
            row.isSelected = state.active == option.kind
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (row.isSelected) R.drawable.ic_check_circle_active else 0,
                0,
                0,
                0,
            )
            row.compoundDrawablePadding = dp(8)
            // The icon takes the text's color state list, so it swaps colors together with the
            // text when the row gains focus.
            row.compoundDrawableTintList = row.textColors
        }
    }

    /**
     * Scales by display density and truncates. At density 2.75, 8 gives 22.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    private fun option(): TextView = TextView(context).apply {
        textSize = 15f
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(16), dp(10), dp(12), dp(10))
        minHeight = dp(48)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        isFocusable = true
        isClickable = true
        // On focus the colors swap: the text takes the light background color, and the row is
        // drawn as a pill in the foreground color.
        setTextColor(ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
            intArrayOf(backgroundColor, foregroundColor),
        ))
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), GradientDrawable().apply {
                setColor(foregroundColor)
                cornerRadius = dp(24).toFloat()
            })
            addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        }
    }
}

/**
 * EXO gets a fixed display name, and every other kind shows its enum constant name.
 */
internal fun playerEngineName(kind: PlayerEngineKind): String = when (kind) {
    PlayerEngineKind.EXO -> "ExoPlayer"
    else -> kind.name
}
