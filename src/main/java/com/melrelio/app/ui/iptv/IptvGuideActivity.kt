/*
 * Shows a bottom sheet with a confirm bar over a day picker, then fills the picker with guide
 * items for the repository's selected channel. onCreate builds the views first, then launches a
 * coroutine that reads the selected channel, stores it in the shared reference, enables confirm
 * and calls loadGuide. loadGuide looks up the channel's source, parses its config for an EPG URL
 * and has the guide find the picker's programs.
 */
package com.melrelio.app.ui.iptv

import app.settings.actions.ScanOrFinishAction
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import app.analytics.addWeightedView
import app.analytics.applyInsetPadding
import app.analytics.createColumn
import app.iptv.ui.ChannelUiUtils.dp
import app.iptv.ui.ConfirmDialogView
import app.iptv.ui.DayGuideView
import app.iptv.ui.GuideCloseAction
import app.iptv.ui.launchGuideJobs
import app.iptv.ui.BottomSheetActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.data.store.IptvChannel
import app.epg.parseSourceConfig
import app.data.store.IptvRepository

/**
 * 频道 EPG bottom-sheet activity.
 *
 * A top bar with close and confirm actions, and a day picker that shows
 * the guide items of the channel.
 */
class IptvGuideActivity : BottomSheetActivity() {
    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = createColumn(false).apply {
            setPadding(ZERO.dp(), ZERO, ZERO.dp(), ZERO)
            applyInsetPadding()
        }
        // Shared with the confirm action and the loading coroutine.
        val channel = Ref.ObjectRef<IptvChannel>()
        // The reference starts empty so that ScanOrFinishAction can be built before any channel is
        // known; the action sees the element once the coroutine sets it.
        val toolbar = ConfirmDialogView(
            this,
            getString(R.string.guide_title),
            getString(R.string.guide_close),
            GuideCloseAction(this),
            ScanOrFinishAction(1, channel, this)
        )
        root.addView(
            toolbar,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 52.dp())
        )

        val dayPickerView = DayGuideView(this, false)
        root.addWeightedView(dayPickerView)
        setContentView(root)

        val repository = IptvRepository.getInstance(this)
        lifecycleScope.launch {
            // With no selected channel the coroutine ends here: the reference stays empty, confirm
            // is not enabled by this code and the picker never gets items.
            val seed = intent.getStringExtra("channel")?.let { repository.channel(it) } ?: return@launch
            channel.element = seed
            toolbar.confirm.isEnabled = true
            loadGuide(dayPickerView, seed)
            launchGuideJobs(repository, this@IptvGuideActivity, dayPickerView, seed)
        }
    }

    internal suspend fun loadGuide(dayPickerView: DayGuideView, channel: IptvChannel) {
        val repository = IptvRepository.getInstance(this@IptvGuideActivity)
        val asset = repository.database.playerSourceDao().getById(channel.sourceId)
        // A missing source row gives a null config, and a null parse result passes a null EPG URL
        // to findPrograms, which then finds none.
        val info = parseSourceConfig(asset?.connectConfig)
        val items = repository.guide.findPrograms(info?.epgUrl, channel)
        dayPickerView.setDayItems(name = channel.name, items = items)
    }
}
