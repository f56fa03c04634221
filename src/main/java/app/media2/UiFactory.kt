/*
 * Most functions forward to one app.analytics extension, with their first argument as its receiver
 * and the rest passed in order. Click callbacks that return Any? are wrapped in a lambda that
 * calls them and drops the result before reaching the helper.
 */
package app.media2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import app.analytics.addSpacer
import app.analytics.addWeightedView
import app.analytics.applyFontWeight
import app.analytics.applyInsetPadding
import app.analytics.createButton
import app.analytics.createColumn
import app.analytics.createDivider
import app.analytics.createIconButton
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.createSmallButton
import app.analytics.createSurfaceDrawable
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.getTintedDrawable
import app.analytics.newConfirmDialog
import app.analytics.styleChip
import app.analytics.wrapWithLabels
import app.iptv.ui.BottomSheetActivity
import app.iptv.ui.ConfirmDialogView

/**
 * The view-building helpers of app.analytics (UiHelpersKt) under the names the screens call them by,
 * receiver first. The "WithDefaults" forms take the default mask of the helper's optional
 * parameters: a set bit leaves that parameter at its default.
 */
object UiFactory {
    fun dpToPx(context: Context, value: Int): Int = context.dpToPx(value)

    /**
     * The qualified name is needed: inside this object, a bare withAlpha(alpha, color) would
     * resolve to this same function and recurse forever.
     */
    fun withAlpha(alpha: Float, color: Int): Int = app.analytics.withAlpha(alpha, color)

    /**
     * The flag picks between the helper's two text colours; ChannelUiUtils, for example, passes
     * false for its ripple tint.
     */
    fun getThemeTextColor(context: Context, active: Boolean): Int = context.getTextColor(active)

    fun getTintedDrawable(context: Context, iconRes: Int): Drawable = context.getTintedDrawable(iconRes)

    /**
     * Uses the same helper as getTintedDrawable, so this drawable is tinted too.
     */
    fun getDrawable(context: Context, iconRes: Int): Drawable = context.getTintedDrawable(iconRes)

    /**
     * enabled is handed straight to createColumn; this wrapper adds no layout of its own.
     */
    fun createColumnLayout(activity: AppCompatActivity, enabled: Boolean): LinearLayout = activity.createColumn(enabled)

    fun createRowLayout(context: Context): LinearLayout = context.createRow()

    fun addSpacer(layout: LinearLayout, heightDp: Int) = layout.addSpacer(heightDp)

    fun addWeightedView(layout: LinearLayout, view: ViewGroup) = layout.addWeightedView(view)

    fun preservePaddingOnInsets(view: ViewGroup) = view.applyInsetPadding()

    fun setFontWeight(view: TextView, weight: String) = view.applyFontWeight(weight)

    /**
     * Both flags pass through in order, enabled before selected, matching styleChip's parameters.
     */
    fun styleChip(context: Context, chip: TextView, enabled: Boolean, selected: Boolean) =
        context.styleChip(chip, enabled, selected)

    fun createRoundedBackground(context: Context, color: Int, radiusDp: Int): GradientDrawable =
        context.createRoundedDrawable(color, radiusDp)

    fun createCardBackground(context: Context, enabled: Boolean, active: Boolean): GradientDrawable =
        context.createSurfaceDrawable(enabled, active)

    fun createDefaultButton(context: Context, text: String, enabled: Boolean, onClick: () -> Any?, mask: Int = 0): AppCompatButton =
        context.createButton(text, enabled) { onClick() }

    /**
     * Unlike createDefaultButton, this also takes active, which is forwarded as the helper's third
     * argument.
     */
    fun createChipButton(context: Context, text: String, enabled: Boolean, active: Boolean, onClick: () -> Any?): AppCompatButton =
        context.createSmallButton(text, enabled, active) { onClick() }

    fun createIconButton(activity: AppCompatActivity, iconRes: Int, title: String, active: Boolean, onClick: () -> Any?): AppCompatImageButton =
        activity.createIconButton(iconRes, title, active) { onClick() }

    /**
     * Bit 4 forces muted to false and bit 8 forces active to false; unset bits leave them at
     * value. With value true and mask 4, muted is false and active is true. With mask 12, both are
     * false.
     */
    fun createTextViewWithDefaults(context: Context, text: String, textSizeSp: Float, value: Boolean, mask: Int): TextView =
        context.createTextView(
            text, textSizeSp,
            muted = if (mask and 4 != 0) false else value,
            active = if (mask and 8 != 0) false else value
        )

    fun createDividerWithDefaults(activity: AppCompatActivity, mask: Int): View = activity.createDivider()

    /**
     * title and description may be null and are passed to wrapWithLabels unchanged.
     */
    fun createLabeledSection(activity: BottomSheetActivity, title: String?, content: LinearLayout, description: String?): LinearLayout =
        activity.wrapWithLabels(title, content, description)

    fun createLabeledSectionWithDefaults(activity: BottomSheetActivity, title: String?, content: LinearLayout, description: String?, mask: Int): LinearLayout =
        activity.wrapWithLabels(title, content, description)

    /**
     * close and confirm are wrapped in new lambdas that call them and drop their results, the same
     * way the button helpers adapt onClick.
     */
    fun createConfirmDialog(activity: BottomSheetActivity, title: String, subtitle: String?, close: () -> Any?, confirm: () -> Any?): ConfirmDialogView =
        activity.newConfirmDialog(title, subtitle, { close() }, { confirm() })
}
