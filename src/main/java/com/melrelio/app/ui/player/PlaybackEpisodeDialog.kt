/*
 * Shows a dialog listing episodes, with a layout that follows the screen orientation. In portrait
 * it is a horizontal strip as wide as the screen less 32dp, placed above the anchor button; in
 * landscape it is a vertical side panel no wider than 340dp or two thirds of the screen. The whole
 * view tree is built in code in onCreate, and the window is sized only after setContentView.
 * Picking an episode calls onEpisodeSelected and then dismisses the dialog, and the list is
 * scrolled to the current episode through a posted task.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import app.data.model.Episode
import app.analytics.getLocalizedString as str
import app.util.ViewUtils.dpToPx as toPx
import com.melrelio.app.R

class PlaybackEpisodeDialog(
    context: Context,
    val currentEpisode: Episode,
    val episodeList: List<Episode>,
    val anchorView: ImageButton?,
    val onEpisodeSelected: (Episode) -> Unit
) : Dialog(context, R.style.Theme_MelreLio_PlaybackEpisodeDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = window
        configuration?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Gravity is chosen once here from the orientation, so portrait and landscape dock to
            // different edges.
            setGravity(
                if (isPortrait()) 80 else 8388613
            )
            setWindowAnimations(R.style.SlideFromBottom)
            // The attributes are read, changed and assigned back so that the window applies the
            // new dim amount.
            val params = attributes
            params.dimAmount = 0.15f
            attributes = params
        }
        
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(0xED191B20.toInt())
                // Corners are rounded only in portrait; the landscape panel keeps square corners.
                cornerRadius = context.toPx(if (isPortrait()) 16 else 0).toFloat()
                setStroke(context.toPx(1), 0x14FFFFFF)
            }
            setPadding(0, context.toPx(14), 0, context.toPx(16))
        }
        
        val headerRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(context.toPx(16), 0, context.toPx(16), context.toPx(10))
        }
        headerRow.addView(TextView(context).apply {
            text = str(R.string.playback_episode_dialog_title)
            textSize = 17f
            setTextColor(Color.WHITE)
            setTypeface(typeface, Typeface.BOLD)
        })
        headerRow.addView(TextView(context).apply {
            // The count starts with two spaces to separate it from the title, since neither view
            // in the row sets a margin.
            text = "  ${episodeList.size}"
            textSize = 13f
            setTextColor(0x73FFFFFF)
        })
        root.addView(headerRow)
        
        val recyclerView = RecyclerView(context).apply {
            // 竖屏时横向排列，横屏时纵向排列
            layoutManager = LinearLayoutManager(context, if (isPortrait()) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
            // Turning off clipToPadding lets items scroll into the side padding instead of being
            // cut off at its edge.
            clipToPadding = false
            val horizontalPadding = if (isPortrait()) 12 else 8
            setPadding(context.toPx(horizontalPadding), 0, context.toPx(horizontalPadding), 0)
            // The item callback runs onEpisodeSelected before dismissing, so the caller handles
            // the choice while the dialog is still showing.
            adapter = EpisodeListAdapter(
                currentEpisode,
                episodeList,
                isPortrait()
            ) { episode ->
                onEpisodeSelected.invoke(episode)
                this@PlaybackEpisodeDialog.dismiss()
            }
        }
        
        // Portrait gives the list a fixed 110dp height. Landscape uses zero height with weight 1,
        // so the list fills whatever height the header leaves.
        root.addView(
            recyclerView,
            if (isPortrait()) {
                LinearLayout.LayoutParams(-1, context.toPx(110))
            } else {
                LinearLayout.LayoutParams(-1, 0, 1f)
            }
        )
        setContentView(root)
        
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        window?.let { window ->
            if (isPortrait()) {
                // Portrait width is the screen width minus 32dp, with a fixed 166dp height. For
                // example, 1080 px at 3 px per dp gives 1080 - 96 = 984.
                val width = displayMetrics.widthPixels - window.context.toPx(32)
                window.setLayout(width, window.context.toPx(166))
                val anchorRect = Rect()
                val anchor = anchorView
                // offsetY is the distance from the anchor's top to the screen bottom plus 12dp.
                // For example, height 2400, anchor top 2100 and 36 px for 12dp give 336. With no
                // anchor, or an anchor not visible on screen, a fixed 220dp is used instead.
                val offsetY = if (anchor != null && anchor.getGlobalVisibleRect(anchorRect)) {
                    displayMetrics.heightPixels - anchorRect.top + window.context.toPx(12)
                } else {
                    window.context.toPx(220)
                }
                val attributes = window.attributes
                attributes.y = offsetY
                window.attributes = attributes
            } else {
                // Landscape width is the smaller of 340dp and two thirds of the screen. For
                // example, 2400 px wide at 3 px per dp gives min(1020, 1600) = 1020.
                val dialogWidth = min(window.context.toPx(340), (displayMetrics.widthPixels * 2) / 3)
                window.setLayout(dialogWidth, -1)
            }
        }
        
        // Matched by id, not identity; if the current episode is absent (-1), no scroll
        // happens.
        val currentIndex = episodeList.indexOfFirst { it.id == currentEpisode.id }
        if (currentIndex >= 0) {
            // The scroll is posted to the view's queue, so it runs after onCreate has finished
            // setting the content instead of during construction.
            recyclerView.post(
                CenterScrollRunnable(this, recyclerView, currentIndex)
            )
        }
        // Tapping outside closes the dialog without calling onEpisodeSelected.
        setCanceledOnTouchOutside(true)
    }

    /**
     * The configuration is read again on every call, so each branch in onCreate queries the
     * orientation afresh instead of reusing one cached value.
     */
    fun isPortrait(): Boolean {
        return context.getResources().getConfiguration().orientation == 1
    }
}
