/*
 * When the delete is confirmed, a coroutine tied to the activity's lifecycle first clears
 * everything held for this source under the shared lock. It then either re-saves the source with
 * its remaining resources or removes it through MediaSourceService.
 */
package app.mediasource.ui

import android.app.Application
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.media.model.AppDependencies
import com.melrelio.app.service.MediaSourceService
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 确认删除监听器 */
private class DeleteConfirmListener(
    private val activity: AppCompatActivity,
    private val target: MediaServerManageItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The work runs in lifecycleScope, so it is cancelled if the activity is destroyed before
        // it finishes.
        activity.lifecycleScope.launch {
            // 取消该源的任务并清除其状态
            val selectionTag = AppDependencies.getOrCreate(activity)
            val id = SourceNameResolver.sourceKey(target)
            // Cancelling the job, the map removals and the persist call share one lock, so other
            // holders of the lock never see a half-cleared source. persist receives
            // savedStates.value after this id was removed.
            synchronized(selectionTag.lock) {
                selectionTag.jobs.remove(id)?.cancel()
                selectionTag.entries.remove(id)
                selectionTag.states.update { it - id }
                selectionTag.savedStates.update { it - id }
                AppDependencies.persist(selectionTag.storage, selectionTag.savedStates.value)
            }
            val mediaSourceService = MediaSourceService.getInstance(activity.applicationContext as Application)
            // 仍有其他关联资源时，用这些资源更新该源而不是删除
            val otherResources = target.otherResources()
            // The source survives only if it has a plexResource and at least one other resource.
            // It is then re-inserted with its resources field set to the JSON of those others.
            if (target.plexResource != null && otherResources.isNotEmpty()) {
                val database = MediaLibraryDatabase.getInstance(activity).playerSourceDao()
                val nextResource = otherResources
                val descriptor = target.source.copy(resources = SourceNameResolver.gson.toJson(nextResource))
                database.insertSources(descriptor)
            } else {
                // 普通删除
                mediaSourceService.removeSource(target.source)
            }
        }
    }
}
