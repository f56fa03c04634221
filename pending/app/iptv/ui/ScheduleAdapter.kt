/*
 * Binds each EpgProgram into a reused vertical container by building its row afresh: start time
 * and title, plus a badge, progress bar, time range, minutes left and description for the program
 * airing now. "Now" is read from the clock at bind time, so a row only updates when it is rebound.
 * ProgramGuideView triggers that rebind on each refresh. Diffing comes from the
 * ScheduleDiffCallback passed in, and colours from guide.dark.
 */
package app.iptv.ui

import app.media2.UiFactory
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.addSpacer
import app.analytics.applyFontWeight
import app.analytics.createBadge
import app.analytics.createDivider
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.formatTime
import app.epg.EpgProgram
import com.melrelio.app.R
import kotlin.math.max

class ScheduleAdapter(val activity: AppCompatActivity, val guide: ProgramGuideView, diffCallback: ScheduleDiffCallback) : ListAdapter<EpgProgram, ScheduleViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val program = getItem(position)
        val now = System.currentTimeMillis()
        val current = program.containsTime(now)
        // Children are rebuilt on every bind, so old ones must go first or rows would stack up in
        // a recycled holder.
        holder.root.removeAllViews()
        // Focused rows get a 2dp accent outline; every other state uses the plain rounded
        // background.
        holder.root.background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), activity.createRoundedDrawable(0, 8).apply {
                setStroke(activity.dpToPx(2), activity.getColor(R.color.accent))
            })
            addState(intArrayOf(), activity.createRoundedDrawable(0, 8))
        }
        val row = activity.createRow().apply {
            gravity = Gravity.TOP
            setPadding(0, activity.dpToPx(11), 0, activity.dpToPx(11))
            addView(activity.createTextView(formatTime(program.start), 14f, !current, guide.dark).apply {
                if (current) {
                    applyFontWeight("sans-serif-medium")
                    setTextColor(activity.getColor(R.color.accent))
                }
                // Tabular figures keep times the same width in the fixed 48dp column.
                fontFeatureSettings = "tnum"
            }, LinearLayout.LayoutParams(activity.dpToPx(48), -2).apply { marginEnd = activity.dpToPx(14) })
            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(activity.createRow().apply {
                    gravity = Gravity.TOP
                    addView(UiFactory.createTextViewWithDefaults(activity, program.title, 14f, guide.dark, 4).apply {
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                        if (current) applyFontWeight("sans-serif-medium")
                    }, LinearLayout.LayoutParams(0, -2, 1f))
                    if (current) addView(activity.createBadge(), LinearLayout.LayoutParams(-2, -2).apply { marginStart = activity.dpToPx(6) })
                })
                if (current) {
                    addSpacer(6)
                    // Only the current program gets progress and the extra lines below.
                    addView(ProgressBarView(activity, guide.dark).apply { progress = program.getProgress(now) }, LinearLayout.LayoutParams(-1, activity.dpToPx(3)))
                    addSpacer(6)
                    addView(activity.createRow().apply {
                        addView(activity.createTextView("${formatTime(program.start)} – ${formatTime(program.end)}", 11f, true, guide.dark), LinearLayout.LayoutParams(0, -2, 1f))
                        // Whole minutes left, never below 1. Example: 90,000 ms gives 1 and 30,000
                        // ms gives 0, shown as 1.
                        addView(activity.createTextView(activity.getString(R.string.program_remaining, max(1L, (program.end - now) / 60000)), 11f, true, guide.dark))
                    })
                    if (!program.description.isBlank()) {
                        addSpacer(6)
                        addView(activity.createTextView(program.description, 12f, true, guide.dark).apply {
                            maxLines = 3
                            ellipsize = TextUtils.TruncateAt.END
                        })
                    }
                }
            }, LinearLayout.LayoutParams(0, -2, 1f))
        }
        holder.root.addView(row)
        // The 62 passed here sets this row's divider.
        holder.root.addView(activity.createDivider(guide.dark, 62))
        // Ended programs are dimmed, and one ending exactly now counts as ended.
        holder.root.alpha = if (program.end <= now) 0.45f else 1f
    }

    /**
     * The holder starts empty at full width and wrapped height; onBindViewHolder fills it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ScheduleViewHolder(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; layoutParams = RecyclerView.LayoutParams(-1, -2) })
}
