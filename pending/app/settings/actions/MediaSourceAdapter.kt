/*
 * Shows one of two kinds of rows in a RecyclerView, chosen once by the constructor: mode 0
 * inflates a media source row from a layout binding, and mode 1 builds a program row in code. The
 * private constructor keeps both handlers as Any, and each mode casts them back to the types its
 * public constructor took. Both onCreateViewHolder and onBindViewHolder switch on the stored mode,
 * not on per-item view types, so one adapter instance never mixes the two row kinds. Items are
 * also held as Any and are cast to PlayerSource or ProgramItem only when bound, so the list given to
 * the adapter must match its mode.
 */
package app.settings.actions

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R
import app.model.PlayerSource
import app.data.playlist.ChannelQuery
import app.data.playlist.ProgramItem
import app.databinding.MediaSourceItemBinding
import app.analytics.addSpacer
import app.analytics.applyFontWeight
import app.analytics.createBadge
import app.analytics.createDivider
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.createTextView
import app.analytics.dpToPx
import app.analytics.formatTime
import app.iptv.ui.DayGuideView
import app.iptv.ui.ItemDiffCallback
import app.iptv.ui.ItemViewHolder
import app.iptv.ui.ProgressBarView
import app.analytics.getLocalizedString
import kotlin.math.max

/**
 * viewType fixes the mode for the adapter's lifetime. clickHandler and secondaryHandler are
 * untyped, so a cast that does not match the mode throws ClassCastException at bind time.
 */
class MediaSourceAdapter private constructor(
    private val viewType: Int,
    private val clickHandler: Any,
    private val secondaryHandler: Any,
    diffCallback: DiffUtil.ItemCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Mode 0 keeps the query and the item observer, and always uses its own
     * MediaSourceDiffCallback for list diffs.
     */
    constructor(onItemClick: ChannelQuery, onItemLongClick: MediaLibraryItemObserver) : this(
        0,
        onItemClick,
        onItemLongClick,
        MediaSourceDiffCallback()
    )

    /**
     * Mode 1 keeps the activity in clickHandler and the day picker in secondaryHandler, which is
     * where the bind code casts them back from.
     */
    constructor(activity: AppCompatActivity, dayPicker: DayGuideView, diffCallback: ItemDiffCallback) : this(
        1,
        activity,
        dayPicker,
        diffCallback
    )

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The branch comes from the stored mode, and the viewType parameter is not read. Any mode
        // other than 0 gets the container built in code.
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_source_item, parent, false)
                val binding = MediaSourceItemBinding.bind(view)
                return MediaSourceViewHolder(this, binding)
            }

            else -> {
                // This cast only succeeds in mode 1, where clickHandler holds the activity.
                val container = LinearLayout(clickHandler as AppCompatActivity)
                container.orientation = LinearLayout.VERTICAL
                // The container is a direct child of the RecyclerView, so it needs
                // RecyclerView.LayoutParams. It fills the width and wraps the height of whatever
                // rows are bound into it later.
                container.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                return ItemViewHolder(container)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            1 -> {
                // A null item at this position throws at the !! on the next use.
                val item = getItem(position) as ProgramItem?
                val time = System.currentTimeMillis()
                // The time is read once, so isOnAir, the progress, the minutes left and the fade
                // all use the same instant.
                val current = item!!.isOnAir(time)
                val root = (holder as ItemViewHolder).root
                val activity = clickHandler as AppCompatActivity
                // Holders are reused, so every bind rebuilds the row from empty. Without this line
                // the views from earlier binds would pile up.
                root.removeAllViews()
                val bg: StateListDrawable = StateListDrawable()
                val focusedBg = activity.createRoundedDrawable(Color.TRANSPARENT, 8)
                focusedBg.setStroke(
                    activity.dpToPx(2),
                    activity.getColor(R.color.setting_icon_primary)
                )
                // StateListDrawable uses the first state that matches, so the focused state must
                // be added before the empty catch-all. Only the focused card gets the 2dp stroke.
                bg.addState(intArrayOf(android.R.attr.state_focused), focusedBg)
                bg.addState(
                    intArrayOf(),
                    activity.createRoundedDrawable(Color.TRANSPARENT, 8)
                )
                root.setBackground(bg)

                val row: LinearLayout = activity.createRow()
                row.gravity = Gravity.TOP
                row.setPadding(0, activity.dpToPx(11), 0, activity.dpToPx(11))

                val dayPicker = secondaryHandler as DayGuideView
                // The formatted item.title goes in a fixed 48dp column, and the fourth argument is
                // true only for items that are not on air.
                val time_view: TextView = activity.createTextView(
                    formatTime(item.title),
                    14f,
                    !current,
                    dayPicker.showHeader
                )
                if (current) {
                    time_view.applyFontWeight("sans-serif-medium")
                    time_view.setTextColor(activity.getColor(R.color.setting_icon_primary))
                }
                // "tnum" asks the font for tabular digits, so every digit has the same width in
                // this column.
                time_view.fontFeatureSettings = "tnum"
                val timeParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    activity.dpToPx(48),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                timeParams.marginEnd = activity.dpToPx(14)
                row.addView(time_view, timeParams)

                var content: LinearLayout = LinearLayout(activity)
                content.orientation = LinearLayout.VERTICAL
                val title_row: LinearLayout = activity.createRow()
                title_row.gravity = Gravity.TOP
                // item.description is shown here, limited to two lines and ending in an ellipsis
                // when it is cut.
                val title_view: TextView = activity.createTextView(
                    item.description,
                    14f,
                    active = dayPicker.showHeader
                )
                title_view.maxLines = 2
                title_view.ellipsize = TextUtils.TruncateAt.END
                if (current) {
                    title_view.applyFontWeight("sans-serif-medium")
                }
                // Width 0 with weight 1 makes the text take the space that is left, so the badge
                // added after it stays at the end of the row.
                title_row.addView(
                    title_view,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                )
                if (current) {
                    val badge: LinearLayout = activity.createBadge()
                    val badgeParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    badgeParams.marginStart = activity.dpToPx(6)
                    title_row.addView(badge, badgeParams)
                }

                content.addView(title_row)
                // Only an item on air gets the progress bar, the time range, the minutes-left line
                // and the optional subtitle.
                if (current) {
                    content.addSpacer(6)
                    val progressBarView: ProgressBarView = ProgressBarView(activity, dayPicker.showHeader)
                    progressBarView.setProgress(item.getProgress(time))
                    content.addView(
                        progressBarView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            activity.dpToPx(3)
                        )
                    )
                    val meta_row: LinearLayout = activity.createRow()
                    val time_range: TextView = activity.createTextView(
                        (formatTime(item.title) + " – "
                                + formatTime(item.endTime)),
                        11f,
                        true,
                        dayPicker.showHeader
                    )
                    meta_row.addView(
                        time_range,
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                    )
                    // (endTime - time) / 60000 rounds down to whole minutes, and max keeps the
                    // value at least 1. For example, 150000 ms gives 2, while 30000 ms gives 0 and
                    // is shown as 1.
                    val minutes_left: TextView = activity.createTextView(
                        activity.getString(
                            com.melrelio.app.R.string.iptv_epg_minutes_left,
                            max(1L, (item.endTime - time) / 60000)
                        ),
                        11f,
                        true,
                        dayPicker.showHeader
                    )
                    meta_row.addView(minutes_left)
                    content.addSpacer(6)
                    content.addView(meta_row)

                    // isNotBlank skips a subtitle that holds only whitespace, so no empty block
                    // and spacer are added for it.
                    if (item.subtitle.isNotBlank()) {
                        content.addSpacer(6)
                        val sub_title_view: TextView = activity.createTextView(
                            item.subtitle,
                            12f,
                            true,
                            dayPicker.showHeader
                        )
                        sub_title_view.maxLines = 3
                        sub_title_view.ellipsize = TextUtils.TruncateAt.END
                        content.addView(sub_title_view)
                    }
                }

                row.addView(
                    content,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                )
                root.addView(row)
                // root is a vertical LinearLayout, so the icon goes below the row.
                root.addView(
                    activity.createDivider(
                        dayPicker.showHeader
                    )
                )
                // An item whose endTime is at or before now is faded to 45% opacity. For example,
                // endTime 1000 with time 1000 gives 0.45f, and endTime 1001 gives 1f.
                root.setAlpha(if (item.endTime <= time) 0.45f else 1f)
            }

            0 -> {
                // Mode 0 only fills fields of the inflated binding, so no views are added or
                // removed here.
                val item = getItem(position) as PlayerSource?

                // 设置名称
                (holder as MediaSourceViewHolder).binding.title.text = if (item!!.name != null) {
                    // A non-null name is shown as it is, and the label worked out from the type is
                    // used only when the name is null.
                    item.name
                } else {
                    // The title fallback, the subtitle and the icon each switch on the same type
                    // strings, so a new type must be added to all three. Types not listed here,
                    // "iptv" among them, fall back to the unknown string and icon.
                    when (item.type) {
                        "emby" -> "Emby"
                        "jellyfin" -> "Jellyfin"
                        "plex" -> "Plex"
                        "webdav" -> "WebDAV"
                        "smb" -> "SMB"
                        "aliyun" -> getLocalizedString(R.string.aliyun_drive)
                        "baidu" -> getLocalizedString(R.string.baidu_netdisk)
                        "115" -> getLocalizedString(R.string.netdisk_115)
                        "feiniu" -> getLocalizedString(R.string.feiniu)
                        "evvanor" -> getLocalizedString(R.string.evvanor)
                        else -> getLocalizedString(R.string.unknown)
                    }
                }

                // 设置类型副标题
                val typeText = when (item.type) {
                    "emby" -> getLocalizedString(R.string.emby_server)
                    "jellyfin" -> getLocalizedString(R.string.jellyfin_server)
                    "plex" -> getLocalizedString(R.string.plex_server)
                    "webdav" -> "WebDAV"
                    "smb" -> "SMB/CIFS"
                    "aliyun" -> getLocalizedString(R.string.aliyun_drive)
                    "baidu" -> getLocalizedString(R.string.baidu_netdisk)
                    "115" -> getLocalizedString(R.string.netdisk_115)
                    "feiniu" -> getLocalizedString(R.string.feiniu_nas)
                    "evvanor" -> getLocalizedString(R.string.evvanor)
                    else -> getLocalizedString(R.string.unknown_type)
                }
                // The subtitle differs from the title fallback for some types, for example the
                // server strings and "SMB/CIFS". It is set even when a name is present.
                holder.binding.subtitle.text = typeText

                // 根据类型设置图标
                val iconRes = when (item.type) {
                    "emby" -> R.drawable.platform_emby
                    "jellyfin" -> R.drawable.platform_jellyfin
                    "plex" -> R.drawable.platform_plex
                    "webdav" -> R.drawable.platform_webdav
                    "smb" -> R.drawable.platform_smb
                    "aliyun" -> R.drawable.netdisk_aliyun
                    "baidu" -> R.drawable.netdisk_baidu
                    "115" -> R.drawable.netdisk_115
                    "feiniu" -> R.drawable.netdisk_feiniu
                    "evvanor" -> R.drawable.netdisk_evvanor
                    else -> R.drawable.platform_unknown
                }
                // Types that match no case get platform_unknown.
                holder.binding.icon.setImageResource(iconRes)
            }
        }
    }
}
