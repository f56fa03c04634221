/*
 * Builds an episode picker dialog entirely in code. In portrait it is a bottom-anchored card with
 * a horizontal list, and in landscape a full-height panel on the end side with a vertical list.
 * Every layout choice reads the orientation through isPortrait. Tapping an episode runs the
 * callback and then dismisses the dialog, and the current episode is scrolled into view once the
 * list has laid out.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R
import app.media.CommonUtils as DensityUtil
import app.data.model.Episode
import app.analytics.StringResources as ResourceText

class EpisodeListDialog2(
    context: Context,
    private val currentEpisode: Episode,
    private val episodeList: List<Episode>,
    val onEpisodeSelected: (Episode) -> Unit
) : Dialog(context, R.style.Theme_MelreLio_EpisodeListDialog) {

    /**
     * Re-read on every access, so each branch in onCreate follows the orientation at the moment it
     * runs.
     */
    private val isPortrait: Boolean
        get() = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Portrait: anchor to bottom; Landscape: right side
            w.setGravity(if (isPortrait) Gravity.BOTTOM else Gravity.END)
            w.setWindowAnimations(R.style.SlideFromBottom)
            // Only a light dim behind the dialog.
            w.attributes = w.attributes.apply { dimAmount = 0.15f }
        }

        // Main container
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(0xED191B20.toInt())  // dark translucent background
                // Corners are rounded only in portrait; the landscape panel sits flush against the
                // screen edge with radius 0.
                cornerRadius = DensityUtil.dpToPx(context, if (isPortrait) 16 else 0).toFloat()
                setStroke(DensityUtil.dpToPx(context, 1), 0x14FFFFFF)  // ~8% white line
            }
            setPadding(0, DensityUtil.dpToPx(context, 14), 0, DensityUtil.dpToPx(context, 16))
        }

        // Title + episode count header
        val titleRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(
                DensityUtil.dpToPx(context, 16),
                0,
                DensityUtil.dpToPx(context, 16),
                DensityUtil.dpToPx(context, 10)
            )
        }
        titleRow.addView(TextView(context).apply {
            text = ResourceText.getLocalizedString(R.string.playback_episodes)
            textSize = 17f
            setTextColor(Color.WHITE)
            setTypeface(typeface, Typeface.BOLD)
        })
        titleRow.addView(TextView(context).apply {
            // The two leading spaces separate the count from the bold title in the same row.
            text = "  ${episodeList.size}"
            textSize = 13f
            setTextColor(0x73FFFFFF)  // 45% white
        })
        container.addView(titleRow)

        // Portrait: horizontal list; Landscape: vertical list
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(
                context,
                if (isPortrait) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
                false
            )
            // Items can scroll into the side padding instead of being clipped at it.
            clipToPadding = false
            setPadding(
                DensityUtil.dpToPx(context, if (isPortrait) 12 else 8),
                0,
                DensityUtil.dpToPx(context, if (isPortrait) 12 else 8),
                0
            )
            // The horizontal flag tells the adapter which item layout to use. The click handler
            // calls the caller's callback before dismissing.
            adapter = EpisodeListAdapter(
                current = currentEpisode,
                episodes = episodeList,
                horizontal = isPortrait
            ) { episode ->
                onEpisodeSelected(episode)
                this@EpisodeListDialog2.dismiss()
            }
        }
        // In portrait the list gets a fixed 110dp height with no weight. In landscape it gets
        // height 0 with weight 1, so it fills the space left under the title row.
        container.addView(
            recyclerView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (isPortrait) DensityUtil.dpToPx(context, 110) else 0,
                if (isPortrait) 0f else 1f
            )
        )

        setContentView(container)

        // Window size & position
        val metrics = context.resources.displayMetrics
        window?.apply {
            if (isPortrait) {
                // Leaves 16dp of margin on each side, with a fixed 166dp height that includes the
                // container padding and title row above the 110dp list.
                setLayout(
                    metrics.widthPixels - DensityUtil.dpToPx(context, 32),
                    DensityUtil.dpToPx(context, 166)
                )
                Rect()
                // 底定位时使用 attributes.y 偏移
                val bottomOffset = DensityUtil.dpToPx(context, 220) // 向上偏移220dp
                // Reassigning attributes is what makes the window apply the changed y; with BOTTOM
                // gravity, y lifts the dialog off the bottom edge.
                val lp = attributes.also { it.y = bottomOffset }
                attributes = lp
            } else {
                // Caps the 340dp panel at two thirds of the screen width; on a screen 900px wide
                // the cap is 600px, so a larger converted width becomes 600.
                val w = DensityUtil.dpToPx(context, 340).coerceAtMost(metrics.widthPixels * 2 / 3)
                setLayout(w, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

        // Episodes are matched by id. If none matches, no initial scroll happens.
        val idx = episodeList.indexOfFirst { it.id == currentEpisode.id }
        // Posting defers the scroll until the RecyclerView has been attached and laid out, when
        // item positions exist.
        if (idx >= 0) recyclerView.post(CenterScrollRunnable(this, recyclerView, idx))
        // A tap outside the panel cancels the dialog without selecting anything.
        setCanceledOnTouchOutside(true)
    }
}
