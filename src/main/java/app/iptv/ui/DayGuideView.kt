/*
 * Shows one channel's guide a day at a time: an optional title, a scrolling strip of day chips,
 * and the selected day's programs with an empty-state view stacked over the list. setDayItems
 * stores the programs and settles the day. renderDays, also run by chip clicks, rebuilds the chips
 * only when the dates change, restyles them and refilters the list.
 */
package app.iptv.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.addSpacer
import app.analytics.applyFontWeight
import app.analytics.createRow
import app.analytics.createSmallButton
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.getTextColor
import app.analytics.styleChip
import app.analytics.withAlpha
import app.epg.EpgProgram
import app.data.store.distinctSortedDates
import com.melrelio.app.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class DayGuideView(context: AppCompatActivity, val showHeader: Boolean) : LinearLayout(context) {
    private val titleView = context.createTextView("", 13f, true, showHeader).apply { applyFontWeight("sans-serif-medium") }
    private val dayStrip = context.createRow().apply {
        setPadding(context.dpToPx(16), context.dpToPx(2), context.dpToPx(16), context.dpToPx(2))
    }
    private val dayScroller = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        clipToPadding = false
        addView(dayStrip)
    }
    val list = RecyclerView(context)
    private val emptyView = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(context.dpToPx(32), context.dpToPx(40), context.dpToPx(32), context.dpToPx(40))
        val icon = ImageView(context).apply {
            setImageResource(R.drawable.ic_menu_guide)
            imageTintList = ColorStateList.valueOf(
                withAlpha(0.55f, context.getTextColor(showHeader)),
            )
        }
        addView(icon, LinearLayout.LayoutParams(context.dpToPx(34), context.dpToPx(34)))
        addSpacer(10)
        addView(context.createTextView(context.getString(R.string.iptv_no_guide), 16f, active = showHeader).apply { applyFontWeight("sans-serif-medium") })
        addSpacer(10)
        addView(context.createTextView(context.getString(R.string.iptv_open_edit_hint), 12f, true, showHeader).apply { gravity = Gravity.CENTER })
    }

    private val adapter = ProgramAdapter(context, this, ProgramDiffCallback())

    private var items: List<EpgProgram> = emptyList()
    /**
     * Null means no day is chosen; it is reset when a new name arrives and replaced whenever it is
     * not among the programs' dates.
     */
    @JvmField
    var selectedDay: LocalDate? = null
    /**
     * String form of the last rendered date list; starting empty guarantees the first render
     * builds the strip.
     */
    private var renderedKey = ""
    private var currentName = ""
    private var pendingName = ""

    init {
        orientation = VERTICAL
        setBackgroundColor(if (showHeader) Color.TRANSPARENT else context.getColor(R.color.iptv_bg))

        if (showHeader) {
            titleView.setPadding(context.dpToPx(16), context.dpToPx(4), context.dpToPx(16), context.dpToPx(4))
            addView(titleView)
        }
        addView(dayScroller)

        list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DayGuideView.adapter
            itemAnimator = null
            clipToPadding = false
            setPadding(context.dpToPx(16), context.dpToPx(4), context.dpToPx(16), context.dpToPx(24))
        }
        // Zero height with weight 1 gives the frame all vertical space left below the title and
        // day strip.
        addView(
            FrameLayout(context).apply {
                addView(list)
                addView(emptyView, FrameLayout.LayoutParams(-1, -1))
            },
            LinearLayout.LayoutParams(-1, 0, 1f),
        )
    }

    fun setDayItems(name: String, items: List<EpgProgram>) {
        // A new name drops the old day selection so the default below is chosen afresh.
        if (currentName != name) {
            currentName = name
            selectedDay = null
            pendingName = ""
        }
        this.items = items
        titleView.text = name
        val days = distinctSortedDates(items)
        // Also taken when selectedDay is null: today wins if it has programs, else the first date,
        // and with no programs at all the selection becomes null.
        if (selectedDay !in days) {
            val today = LocalDate.now()
            selectedDay = days.firstOrNull { it == today } ?: days.firstOrNull()
        }
        renderDays()
    }

    fun renderDays() {
        val days = distinctSortedDates(items)
        // The strip is hidden with zero or one date, since there is nothing to choose.
        dayScroller.visibility = if (days.size > 1) VISIBLE else GONE
        val key = days.toString()
        // Equal date lists give equal keys, so chips are recreated only when dates appear or
        // vanish; relative labels such as today therefore stay fixed until then.
        if (key != renderedKey) {
            renderedKey = key
            dayStrip.removeAllViews()
            for (day in days) {
                // Dates other than yesterday, today or tomorrow use a month/day pattern with the
                // weekday name in the device's first locale.
                val label = when (day) {
                    LocalDate.now() -> context.getString(R.string.iptv_day_today)
                    LocalDate.now().minusDays(1) -> context.getString(R.string.iptv_day_yesterday)
                    LocalDate.now().plusDays(1) -> context.getString(R.string.iptv_day_tomorrow)
                    else -> day.format(
                        DateTimeFormatter.ofPattern("MM/dd EEE", context.resources.configuration.locales[0]),
                    )
                }
                // A chip click keeps the same key, so it only restyles the chips and refilters the
                // list.
                val chip = context.createSmallButton(label, showHeader, day == selectedDay) {
                    selectedDay = day
                    renderDays()
                }.apply { tag = day }
                dayStrip.addView(
                    chip,
                    LinearLayout.LayoutParams(-2, context.dpToPx(48)).apply { marginEnd = context.dpToPx(8) },
                )
            }
        }
        for (i in 0 until dayStrip.childCount) {
            context.styleChip(
                dayStrip.getChildAt(i) as TextView,
                showHeader,
                dayStrip.getChildAt(i).tag == selectedDay,
            )
        }

        // A program belongs to the local date of its start in the system zone, so one running past
        // midnight appears only on its starting day.
        val day = items.filter {
            Instant.ofEpochMilli(it.start).atZone(ZoneId.systemDefault()).toLocalDate() == selectedDay
        }
        emptyView.visibility = if (day.isEmpty()) VISIBLE else GONE
        list.visibility = if (day.isNotEmpty()) VISIBLE else GONE
        // The scroll runs once the new list is committed and jumps to the first program whose span
        // contains now; if none is airing, the position stays.
        adapter.submitList(day) {
            val now = System.currentTimeMillis()
            val airingIndex = day.indexOfFirst { it.containsTime(now) }
            if (airingIndex >= 0) list.scrollToPosition(airingIndex)
        }
        // Rebinds every row with the "minute" payload so rows can refresh in place even when the
        // list itself did not change.
        if (adapter.itemCount > 0) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "minute")
        }
    }
}
