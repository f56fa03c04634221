/*
 * Looks up the channel named by the launching intent and puts its name in the header. Then, while
 * the activity is at least started, it runs three coroutines: one refreshes programs, one rebuilds
 * the activity's program list for this channel in start order and redraws the guide on each
 * emission, and one redraws every minute.
 */
package app.iptv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.data.store.IptvChannel
import app.data.GuideViewModel
import com.melrelio.app.ui.iptv.IptvGuideActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun guideStartCoroutine(
    activity: IptvGuideActivity,
    channelRef: Ref.ObjectRef<IptvChannel?>,
    headerView: ConfirmDialogView,
    viewModel: GuideViewModel,
    guideView: ProgramGuideView
) {
    // A missing extra or unknown id returns before anything is shown or collected.
    val streamId = activity.intent.getStringExtra("channel") ?: return
    val channel = viewModel.repository.channelDao().getById(streamId) ?: return
    channelRef.element = channel
    headerView.heading.text = channel.name

    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { viewModel.repository.refreshProgramsIfNeeded() }
        launch {
            viewModel.programs.collect { all ->
                activity.programs.clear()
                activity.programs.addAll(all.filter { it.channelStreamId == channel.streamId }.sortedBy { it.startTime })
                IptvGuideActivity.loadGuideData(activity, guideView, channel)
            }
        }
        launch {
            while (true) { delay(60_000L); IptvGuideActivity.loadGuideData(activity, guideView, channel) }
        }
    }
}
