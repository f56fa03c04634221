/*
 * Lists the playlist sources returned by ManageFetchAction as rows in a scrolling card, each with
 * its channel count, an optional EPG badge and a more button, followed by an add row and, when
 * some source has an EPG id, an online-playlist card. onCreate builds the toolbar and an empty
 * container, then loads the list in a coroutine and calls rebuildSections, which discards and
 * recreates every row from the channels, refreshing and selectedId fields. launchTask marks one source
 * as refreshing, rebuilds to show its spinner, runs the given suspend work, and in a finally block
 * clears that state and rebuilds again. Focus survives rebuilds through stable view tags.
 */
package com.melrelio.app.ui.iptv

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import app.model.PlayerSource
import app.ui.update.ViewClickListener
import app.iptv.ui.AddItemClickListener
import app.iptv.ui.AddSourceAction
import app.analytics.addWeightedView
import app.analytics.addSpacer
import app.analytics.applyInsetPadding
import app.analytics.createColumn
import app.analytics.createDivider
import app.iptv.ui.ChannelUiUtils.dp
import app.analytics.getTintedDrawable
import app.analytics.createIconButton
import app.iptv.ui.ChannelUiUtils.ripple
import app.analytics.createRoundedDrawable
import app.analytics.createRow
import app.analytics.wrapWithLabels
import app.analytics.createButtonBackground
import app.analytics.applyFontWeight
import app.analytics.createTextView
import app.iptv.ui.ChannelUiUtils.themeColor
import app.analytics.withAlpha
import app.iptv.ui.ConfirmDialogView
import app.iptv.ui.FinishManageAction
import app.iptv.ui.BottomSheetActivity
import app.iptv.ui.ItemLongClickListener
import app.iptv.ui.ItemMenuListener
import app.iptv.ui.ManageFetchAction
import app.iptv.ui.OpenEditClickListener
import app.iptv.ui.SectionMoreAction
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import app.epg.parseSourceConfig

/**
 * IPTV 来源管理。每个播放源（PlayerSource）一行，操作收在更多菜单里；顶部带"添加"按钮。
 */
class IptvManageActivity : BottomSheetActivity() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Built on first use, which is the load call inside onCreate's coroutine, so it is never
     * created before the activity is.
     */
    val fetch by lazy(ManageFetchAction(this))

    /**
     * Container that rebuildSections empties and refills; it is the only child of the scroll view.
     */
    lateinit var sections: LinearLayout

    /** (来源, 频道数) */
    @JvmField
    var channels: List<Pair<PlayerSource, Number>> = emptyList()

    /**
     * Guards launchTask against overlapping runs and disables the online row while true; only launchTask's
     * finally block resets it.
     */
    var refreshing = false

    /** 当前正在刷新的源 id；该源显示 loading */
    var selectedId: String? = null

    /**
     * Kept as a field so launchTask can disable and later re-enable the confirm button, which runs
     * AddSourceAction.
     */
    lateinit var toolbar: ConfirmDialogView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = createColumn(false).apply {
            setPadding(ZERO.dp(), ZERO, ZERO.dp(), ZERO)
            applyInsetPadding()
        }

        toolbar = ConfirmDialogView(
            this,
            title = getString(R.string.iptv_manage_title),
            confirmText = getString(R.string.iptv_manage_add),
            onClose = FinishManageAction(this),
            onConfirm = AddSourceAction(this)
        )
        root.addView(toolbar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 52.dp()))

        sections = createColumn(false).apply {
            setPadding(16.dp(), 16.dp(), 16.dp(), 32.dp())
            clipChildren = false
            clipToPadding = false
        }
        root.addWeightedView(NestedScrollView(this, null).apply {
            clipToPadding = false
            addView(sections)
        })
        setContentView(root)

        // The list loads after the views are set, so the container stays empty until load returns.
        lifecycleScope.launch {
            channels = fetch.load()
            rebuildSections()
        }
    }

    /**
     * 重建所有 section：来源面板（每个源一行，末尾是添加行）；
     * 有来源带 EPG 时再加一个在线添加 section。
     */
    fun rebuildSections() {
        // 记录当前焦点控件的 tag，重建后恢复焦点。
        val focusTag = currentFocus?.tag
        // Every view is recreated from the current fields, so a view reference held across a
        // rebuild points at a detached view.
        sections.removeAllViews()

        // —— 电台来源：单个面板内按源罗列已添加项，操作收在 ⋯ 弹窗里 ——
        val panelBody = createColumn(false)
        // first puts dividers only between rows: with two sources the body is row, divider, row,
        // divider, add row; with none it is just the add row, because the divider after the loop
        // is skipped.
        var first = true
        channels.forEach { (item, count) ->
            if (!first) panelBody.addView(createDivider())
            first = false
            // The count arrives as a Number and is truncated to Int for the format string.
            val n = count.toInt()
            panelBody.addView(buildSourceField(item, n))
        }
        if (channels.isNotEmpty()) panelBody.addView(createDivider())
        // This row has no tag, so focus on it is not restored after a rebuild.
        val addChannelField = createRow().apply {
            minimumHeight = 52.dp()
            setPadding(14.dp(), 0, 14.dp(), 0)
            setOnClickListener(ViewClickListener(1, this@IptvManageActivity))
            ripple()
            background = createButtonBackground(false, false)

            val stepView = FrameLayout(this@IptvManageActivity)
            stepView.addView(ImageView(this@IptvManageActivity).apply {
                setImageResource(R.drawable.outline_add_24)
                imageTintList = ColorStateList.valueOf(getColor(R.color.on_accent))
                background = createRoundedDrawable(
                    color = themeColor(false),
                    radiusDp = 12
                )
                setPadding(5.dp(), 5.dp(), 5.dp(), 5.dp())
            }, FrameLayout.LayoutParams(22.dp(), 22.dp(), Gravity.CENTER))
            addView(stepView, LinearLayout.LayoutParams(36.dp(), 22.dp()).apply {
                marginEnd = 12.dp()
            })

            val tv = createTextView(getString(R.string.iptv_manage_source_add_channel), 16f)
            tv.applyFontWeight("sans-serif-medium")
            tv.setTextColor(themeColor(false))
            addView(tv)
        }
        panelBody.addView(addChannelField)
        sections.addView(
            wrapWithLabels(
                title = getString(R.string.iptv_manage_section_m3u),
                content = panelBody,
                description = getString(R.string.iptv_manage_m3u_note)
            )
        )

        // —— 在线添加 section；仅当有来源带 EPG 时渲染 ——
        if (channels.any { pair -> parseSourceConfig(pair.first.connectConfig)?.epgUrl.isNullOrBlank().not() }) {
            // This card is added only when at least one source parses to a non-blank epgId; a null
            // parse result counts as no EPG.
            sections.addSpacer(24)

            val optionalField = createRow().apply {
                minimumHeight = 52.dp()
                setPadding(14.dp(), 0, 14.dp(), 0)
                // Built disabled while any refresh runs; launchTask's closing rebuild makes it
                // clickable again.
                isEnabled = !refreshing
                ripple()
                background = createButtonBackground(false, false)
                setOnClickListener(AddItemClickListener(this@IptvManageActivity))

                addView(ImageView(this@IptvManageActivity).apply {
                    setImageResource(R.drawable.public_24px)
                    imageTintList = ColorStateList.valueOf(getColor(R.color.can))
                }, LinearLayout.LayoutParams(36.dp(), 18.dp()).apply { marginEnd = 12.dp() })

                val tv = createTextView(getString(R.string.iptv_manage_source_online_playlist), 16f)
                tv.applyFontWeight("sans-serif-medium")
                addView(tv, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

                // The spinner appears here only while refreshing with no selected source id.
                if (refreshing && selectedId == null) {
                    addView(ProgressBar(this@IptvManageActivity),
                        LinearLayout.LayoutParams(22.dp(), 22.dp()))
                }
            }

            val column = createColumn(false).also { it.addView(optionalField) }

            sections.addView(wrapWithLabels(
                content = column,
                description = getString(R.string.iptv_manage_add_item_description)
            ))
        }

        // 恢复焦点：用稳定 tag 重新定位到原来的控件。
        if (focusTag != null) {
            // Posting defers the focus request until after the current pass, and the view is
            // looked up again by tag at that time; source rows are tagged with the item id and
            // more buttons with more: plus the id, so focus returns to the same control for the
            // same source.
            sections.findViewWithTag<View>(focusTag)?.post {
                sections.findViewWithTag<View>(focusTag)?.requestFocus()
            }
        }
    }

    /**
     * 来源行：整行可点击，右侧为更多按钮（刷新中的源显示 loading），长按另有处理。
     */
    private fun buildSourceField(item: PlayerSource, count: Int): View {
        // info may be null; isLive is then false, no EPG badge is shown and no update time is
        // added.
        val info = parseSourceConfig(item.connectConfig)
        val isLive = info?.isLocalFile() == true

        return createRow().apply {
            setPadding(14.dp(), 10.dp(), 6.dp(), 10.dp())
            minimumHeight = 56.dp()
            // rebuildSections 重建后靠这个稳定 tag 恢复焦点。
            tag = item.id
            background = createButtonBackground(false, false)
            ripple()
            setOnClickListener(OpenEditClickListener(this@IptvManageActivity, item))

            addView(ImageView(this@IptvManageActivity).apply {
                setImageResource(if (isLive) R.drawable.iptv_24px else R.drawable.source_24px)
                imageTintList = ColorStateList.valueOf(getColor(R.color.text_primary))
                background = createRoundedDrawable(color = getColor(R.color.field_background), radiusDp = 9)
                setPadding(9.dp(), 9.dp(), 9.dp(), 9.dp())
            }, LinearLayout.LayoutParams(36.dp(), 36.dp()).apply { marginEnd = 12.dp() })

            val details = LinearLayout(this@IptvManageActivity).apply {
                orientation = LinearLayout.VERTICAL
            }

            details.addView(createRow().apply {
                addView(createTextView(item.name ?: "", 16f).apply {
                    applyFontWeight("sans-serif-medium")
                    maxLines = 1; ellipsize = TextUtils.TruncateAt.END
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

                if (info?.epgUrl.isNullOrBlank().not()) {
                    addView(createTextView("EPG", 9f).apply {
                        applyFontWeight("sans-serif-medium")
                        setTextColor(getColor(R.color.can))
                        background = createRoundedDrawable(
                            color = withAlpha(alpha = 0.14f, color = getColor(R.color.can)),
                            radiusDp = 16
                        )
                        setPadding(5.dp(), 2.dp(), 5.dp(), 2.dp())
                    }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        marginStart = 6.dp()
                    })
                }
            })

            // Subtitle parts are joined with a middle dot: always the channel count, then either
            // the live label or, for a non-live source with a timestamp, its update time.
            val lines = mutableListOf(getString(R.string.iptv_manage_source_channel_count, count))
            if (isLive) {
                lines.add(getString(R.string.iptv_manage_source_live))
            } else info?.lastRefreshAt?.let { ts ->
                val time = Instant.ofEpochMilli(ts.toLong()).atZone(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("MM/dd HH:mm"))
                // The timestamp is read as epoch milliseconds and shown as month/day hour:minute
                // in the device's zone, with no year.
                lines.add(getString(R.string.iptv_manage_source_updated, time))
            }

            details.addView(createTextView(lines.joinToString(" · "), 12f).apply {
                maxLines = 1; ellipsize = TextUtils.TruncateAt.END
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = 3.dp()
            })

            addView(details, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

            // The source being refreshed gets a spinner in place of the more button, so its menu
            // cannot be opened during its own refresh.
            if (selectedId == item.id) {
                addView(ProgressBar(this@IptvManageActivity),
                    LinearLayout.LayoutParams(32.dp(), 32.dp()))
            } else {
                // 更多按钮
                addView(createIconButton(R.drawable.outline_more_vert_24,
                    getString(R.string.open_more), false,
                    SectionMoreAction(this@IptvManageActivity, item)).apply {
                    // This tag lets focus return to the more button itself after a rebuild.
                    tag = "more:${item.id}"
                }, LinearLayout.LayoutParams(48.dp(), 48.dp()))
            }

            setOnLongClickListener(ItemLongClickListener(this@IptvManageActivity, item, this))
        }
    }

    /** 显示操作菜单：编辑（非直播源）· 重命名 · 删除。 */
    fun showMenu(item: PlayerSource, anchor: View) {
        // PopupMenu hides item icons by default, so they are forced visible.
        val popup = PopupMenu(this, anchor).apply { setForceShowIcon(true) }
        // 编辑（非直播源）+ 重命名 + 删除
        if (parseSourceConfig(item.connectConfig)?.isLocalFile()?.not() == true) {
            // Edit is offered only when info parses and is not live; unparseable info leaves just
            // rename and delete.
            popup.menu.add(0, 0, 0, getString(R.string.edit_group_item))
                .setIcon(getTintedDrawable(R.drawable.round_edit_24))
        }
        // The item ids 0, 1 and 2 are what tells the three choices apart in ItemMenuListener.
        popup.menu.add(0, 1, 1, getString(R.string.rename_group_item))
            .setIcon(getTintedDrawable(R.drawable.edit_24px))
        popup.menu.add(0, 2, 2, getString(R.string.item_delete))
            .setIcon(getTintedDrawable(R.drawable.delete_24px))
        popup.setOnMenuItemClickListener(ItemMenuListener(this, item))
        popup.show()
    }

    /**
     * 执行一次刷新：标记刷新中，该源显示 loading，工具栏确认按钮禁用，然后在协程里执行 after；
     * 结束后恢复。
     */
    fun launchTask(selectedId: String?, after: suspend () -> Unit) {
        // A second call while one is running is dropped, not queued.
        if (refreshing) return
        refreshing = true
        // The parameter shadows the field, hence the explicit receiver.
        this.selectedId = selectedId
        toolbar.confirm.isEnabled = false
        // Rebuilding now shows the spinner and disables the online row before the work starts.
        rebuildSections()

        lifecycleScope.launch {
            try {
                after()
            } finally {
                refreshing = false
                this@IptvManageActivity.selectedId = null
                toolbar.confirm.isEnabled = true
                rebuildSections()
            }
        }
    }

}
