/*
 * Builds a horizontal row with two parts: a compact progress view inside a rounded card on the
 * left, and a cancel button on the right that calls the supplied onCancel. The card takes all
 * width the button leaves over, and the row lets children draw past its bounds and padding.
 */
package app.iptv.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity
import app.analytics.applyFontWeight
import app.analytics.createRoundedDrawable
import app.analytics.dpToPx
import app.media2.UiFactory

/** 左侧进度卡片、右侧取消按钮的横向布局。 */
class LazyFactory(context: IptvEditActivity, onCancel: () -> Unit) : LinearLayout(context) {
    val content = ProgressRowView(context, compact = true)
    /**
     * The lambda only forwards to onCancel. Text size, font weight and 32 dp side padding are then
     * set on the returned button.
     */
    val cancel = UiFactory.createDefaultButton(context, context.getString(R.string.cancel), false, {
        onCancel()
    }, 6).apply {
        textSize = 20f
        applyFontWeight("sans-serif-medium")
        setPadding(context.dpToPx(32), 0, context.dpToPx(32), 0)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        clipChildren = false
        clipToPadding = false
        val infoCard = LinearLayout(context).apply {
            orientation = VERTICAL
            background = context.createRoundedDrawable(context.getColor(R.color.surface3), 12)
            setPadding(
                context.dpToPx(24), context.dpToPx(18),
                context.dpToPx(24), context.dpToPx(18),
            )
            addView(content, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
        }
        // Zero width with weight 1 lets the card fill whatever the 64 dp tall button and its 24 dp
        // start margin leave.
        addView(infoCard, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(cancel, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            context.dpToPx(64),
        ).apply {
            marginStart = context.dpToPx(24)
        })
    }
}
