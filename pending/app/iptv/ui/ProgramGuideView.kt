/*
 * Shows one schedule as a strip of day chips above a list of that day's programs, with an
 * empty-state panel replacing the list when the day has none. setSchedule stores all programs and
 * picks a day, then refresh does the work. refresh rebuilds the chips only when the day set
 * changes and restyles them for the selection. It then filters programs to the selected day and
 * submits them to ScheduleAdapter. Chips call back through SetDateAndReloadAction, and the adapter
 * reads dark from this view.
 */
package app.iptv.ui

import app.media2.UiFactory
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
import app.data.store.distinctSortedDates
import app.epg.EpgProgram
import com.melrelio.app.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ProgramGuideView(context: AppCompatActivity, val dark: Boolean) : LinearLayout(context) {
    /**
     * Programs for every day; refresh narrows them to selectedDay.
     */
    var items = listOf<EpgProgram>()
    /**
     * Compared in setSchedule to detect a switch to another schedule.
     */
    var name = ""
    val title = context.createTextView("", 13f, true, dark).apply { applyFontWeight("sans-serif-medium") }
    val dayStrip = context.createRow().apply { setPadding(context.dpToPx(16), context.dpToPx(2), context.dpToPx(16), context.dpToPx(2)) }
    val dayScroll = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        clipToPadding = false
        addView(dayStrip)
    }
    /**
     * Starts empty while a day list string is at least "[]", so the first refresh always builds
     * chips.
     */
    var dayKey = ""
    /**
     * Stays null when items yield no days; the filter in refresh then matches nothing and the
     * empty view shows.
     */
    var selectedDay: LocalDate? = null
    val list = RecyclerView(context)
    val emptyView = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(context.dpToPx(32), context.dpToPx(40), context.dpToPx(32), context.dpToPx(40))
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_calendar_off)
            imageTintList = ColorStateList.valueOf(withAlpha(0.55f, context.getTextColor(dark)))
        }, LayoutParams(context.dpToPx(34), context.dpToPx(34)))
        addSpacer(10)
        addView(UiFactory.createTextViewWithDefaults(context, context.getString(R.string.no_schedule_today), 16f, dark, 4).apply {
            applyFontWeight("sans-serif-medium")
        })
        addSpacer(10)
        addView(context.createTextView(context.getString(R.string.no_schedule_desc), 12f, true, dark).apply { gravity = Gravity.CENTER })
    }
    val adapter = ScheduleAdapter(context, this, ScheduleDiffCallback())
    var lastStamp = ""

    init {
        orientation = VERTICAL
        setBackgroundColor(if (dark) Color.TRANSPARENT else context.getColor(R.color.window_light))
        // In light mode the title text is still set but never added to the layout.
        if (dark) {
            title.setPadding(context.dpToPx(16), context.dpToPx(4), context.dpToPx(16), context.dpToPx(4))
            addView(title)
        }
        addView(dayScroll)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Without an animator, the full-range change notified at the end of each refresh redraws
        // rows with no change animation.
        list.itemAnimator = null
        list.clipToPadding = false
        list.setPadding(context.dpToPx(16), context.dpToPx(4), context.dpToPx(16), context.dpToPx(24))
        // Height 0 with weight 1 lets the stacked list and empty view fill whatever height the day
        // strip leaves.
        addView(FrameLayout(context).apply {
            addView(list)
            addView(emptyView, FrameLayout.LayoutParams(-1, -1))
        }, LayoutParams(-1, 0, 1f))
    }

    fun setSchedule(name: String, items: List<EpgProgram>) {
        val nameChanged = this.name != name
        // A new name discards the previous day choice, so the fallback below picks a fresh day.
        if (nameChanged) {
            this.name = name
            selectedDay = null
            lastStamp = ""
        }
        this.items = items
        title.text = name
        // Example: with days [Mon, Tue] and Wed selected before, Tue is chosen if today is Tue,
        // otherwise Mon.
        val days = distinctSortedDates(items)
        // Keep the chosen day if it still exists, else prefer today, else the first day
        if (selectedDay !in days) selectedDay = days.firstOrNull { it == LocalDate.now() } ?: days.firstOrNull()
        refresh()
    }

    fun refresh() {
        val days = distinctSortedDates(items)
        // One day or none needs no picker, so the strip is hidden.
        dayScroll.visibility = if (days.size > 1) VISIBLE else GONE
        // Comparing this string with dayKey detects a changed day set cheaply.
        val stamp = days.toString()
        // Rebuild the day chips only when the set of days changed
        if (stamp != dayKey) {
            // The look given to chips here is overwritten by the restyle loop below. That loop
            // runs on every refresh, so a new selectedDay repaints chips without a rebuild.
            dayKey = stamp
            dayStrip.removeAllViews()
            days.forEach { day ->
                dayStrip.addView(
                    context.createSmallButton(when (day) {
                            // Relative labels are checked against the current date at build time;
                            // other days use the device locale, e.g. "03/14 Fri".
                            LocalDate.now() -> context.getString(R.string.today)
                            LocalDate.now().minusDays(1) -> context.getString(R.string.yesterday)
                            LocalDate.now().plusDays(1) -> context.getString(R.string.tomorrow)
                            else -> day.format(DateTimeFormatter.ofPattern("MM/dd EEE", context.resources.configuration.locales[0]))
                        }, dark, day == selectedDay, SetDateAndReloadAction(this, day)
                    ).apply { tag = day },
                    LayoutParams(-2, context.dpToPx(48)).apply { marginEnd = context.dpToPx(8) }
                )
            }
        }
        (0 until dayStrip.childCount).forEach { index ->
            context.styleChip(dayStrip.getChildAt(index) as TextView, dark, dayStrip.getChildAt(index).tag == selectedDay)
        }
        // Start times are converted in the system time zone, so a program at 23:30 local time
        // belongs to that local date whatever its UTC date.
        val dayItems = items.filterTo(ArrayList<EpgProgram>()) {
            java.time.Instant.ofEpochMilli(it.start).atZone(java.time.ZoneId.systemDefault()).toLocalDate() == selectedDay
        }
        emptyView.visibility = if (dayItems.isEmpty()) VISIBLE else GONE
        list.visibility = if (dayItems.isNotEmpty()) VISIBLE else GONE
        // ProgramIndexUpdater runs once the diffed list has been committed.
        adapter.submitList(dayItems, ProgramIndexUpdater(this, dayItems))
        // The "minute" payload forces every row to rebind even when the diff sees no change. That
        // keeps the current-program highlight and progress in step with the clock.
        if (adapter.itemCount > 0) adapter.notifyItemRangeChanged(0, adapter.itemCount, "minute")
    }
}
