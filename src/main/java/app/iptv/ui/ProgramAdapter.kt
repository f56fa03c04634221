/*
 * Renders EPG programs as RecyclerView rows. Each row's views are rebuilt from scratch on every
 * bind instead of reusing the children. A program counts as current when its span contains the
 * bind time. Current rows get a coloured medium-weight start time, a badge, a progress bar, the
 * start–end range with minutes left, and up to three lines of description. Past programs are
 * faded, and every row ends with a divider. The guide view supplies the dark flag passed to
 * every text, bar and divider helper.
 */
package app.iptv.ui

import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.epg.EpgProgram
import app.analytics.addSpacer
import app.analytics.applyFontWeight
import app.analytics.createBadge
import app.analytics.createDivider
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.formatTime
import app.media2.UiFactory
import kotlin.math.max

class ProgramAdapter(
    private val activity: AppCompatActivity,
    private val guideView: DayGuideView,
    diffCallback: ProgramDiffCallback
) : ListAdapter<EpgProgram, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as LinearViewHolder
        val item = getItem(position)
        // now is read once per bind, so current state, progress and minutes left agree within a
        // row. They only update when the row is rebound.
        val now = System.currentTimeMillis()
        val selected = item.containsTime(now)
        // Holders are recycled, so the old program's views must be removed here. Otherwise they
        // would stack up under the new ones.
        holder.root.removeAllViews()
        // Con foco: tarjeta con borde del color primario.
        val bg = StateListDrawable()
        // The focused state is added first because StateListDrawable uses the first matching
        // entry, and the empty state set added next matches any state.
        bg.addState(
            intArrayOf(android.R.attr.state_focused),
            activity.createRoundedDrawable(0, 8).apply {
                setStroke(activity.dpToPx(2), activity.getColor(R.color.epg_now))
            }
        )
        bg.addState(intArrayOf(), activity.createRoundedDrawable(0, 8))
        holder.root.background = bg

        val row = activity.createRow().apply {
            gravity = Gravity.TOP
            setPadding(0, activity.dpToPx(11), 0, activity.dpToPx(11))
        }
        val time = activity.createTextView(formatTime(item.start), 14f, !selected, guideView.showHeader).apply {
            if (selected) {
                applyFontWeight("sans-serif-medium")
                setTextColor(activity.getColor(R.color.epg_now))
            }
            // Tabular figures give every digit the same width, so start times line up in the 48 dp
            // column.
            fontFeatureSettings = "tnum"
        }
        row.addView(
            time,
            LinearLayout.LayoutParams(activity.dpToPx(48), LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = activity.dpToPx(14) }
        )

        val info = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val header = activity.createRow().apply { gravity = Gravity.TOP }
        val title = UiFactory.createTextViewWithDefaults(activity, item.title, 14f, guideView.showHeader, 4).apply {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            if (selected) applyFontWeight("sans-serif-medium")
        }
        // With zero width and weight 1, the title takes whatever space the optional badge leaves.
        // It wraps to two lines before ellipsizing.
        header.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        if (selected) {
            val badge = activity.createBadge().apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    marginStart = activity.dpToPx(6)
                }
            }
            header.addView(badge)
        }
        info.addView(header)

        // Only the program airing now gets the progress bar, time range, remaining minutes and
        // description, so other rows stay a single header line.
        if (selected) {
            info.addSpacer(6)
            info.addView(
                ProgressBarView(activity, guideView.showHeader).apply { progress = item.getProgress(now) },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.dpToPx(3))
            )

            // Horario y minutos restantes.
            val rightMeta = activity.createRow().apply {
                addView(
                    activity.createTextView("${formatTime(item.start)} – ${formatTime(item.end)}", 11f, true, guideView.showHeader),
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply { weight = 1f }
                )
                // Remaining time is shown in whole minutes, rounded down but never below 1. For
                // example, 150000 ms left shows 2 and 30000 ms shows 1.
                val minutesLeft = max(1L, (item.end - now) / 60_000L)
                addView(activity.createTextView(activity.getString(R.string.programRemainingMinutes, minutesLeft), 11f, true, guideView.showHeader))
            }
            info.addSpacer(6)
            info.addView(rightMeta)

            // A blank description adds neither its spacer nor its text.
            if (item.description.isNotBlank()) {
                info.addSpacer(6)
                info.addView(
                    activity.createTextView(item.description, 12f, true, guideView.showHeader).apply {
                        maxLines = 3
                        ellipsize = TextUtils.TruncateAt.END
                    }
                )
            }
        }

        row.addView(info, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        holder.root.addView(row)
        // 62 equals the 48 dp time column plus its 14 dp end margin.
        holder.root.addView(activity.createDivider(guideView.showHeader, 62))
        // Los programas ya terminados se atenúan.
        holder.root.alpha = if (item.end <= now) 0.45f else 1f
    }

    /**
     * Every holder owns an empty vertical LinearLayout that matches the parent's width and wraps
     * its height. All of its content is added in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LinearViewHolder(
            LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }
}
