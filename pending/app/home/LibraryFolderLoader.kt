/*
 * Sets up the folder picker screen for one library source, looked up by id in the media library
 * database. If the source is missing, it shows a toast and closes the activity. Otherwise it
 * stores the source, builds the folder adapter, and wires the toolbar, buttons, list and
 * back-press handling, then resets to the root. For external storage sources it also watches that
 * account's storage state and hands each distinct change to a collector.
 */
package app.home

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.cloud.files.NavigationClickListener
import app.media2.StorageAccess
import app.ui.actions.ActivityActionLambda
import app.ui.toolbar.ToolbarBinder
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class LibraryFolderLoader(
    private val pickerActivity: LibraryFolderPickerActivity,
    private val sourceId: String
) {
    suspend fun load() {
        val libraryDao = MediaLibraryDatabase.getInstance(pickerActivity).libraryDao()
        val source = libraryDao.getById(sourceId)
        // Returning right after finish stops the rest of setup from running without a source.
        if (source == null) {
            Toast.makeText(
                pickerActivity,
                R.string.library_source_not_found,
                Toast.LENGTH_SHORT
            ).show()
            pickerActivity.finish()
            return
        }
        pickerActivity.playerSource = source
        pickerActivity.adapter = FolderListAdapter(
            onOpen = kotlin.collections.b_2(1, pickerActivity),
            onToggle = FolderResultHandler(pickerActivity)
        )
        ToolbarBinder.bind(pickerActivity.binding.root, 2131296389, ActivityActionLambda(1, pickerActivity))
        pickerActivity.binding.backButton.setOnClickListener(ActorIdCodec(pickerActivity))
        pickerActivity.binding.clearButton.setOnClickListener(ClearErrorAction(pickerActivity))
        pickerActivity.binding.navigationButton.setOnClickListener(NavigationClickListener(pickerActivity, 1))
        pickerActivity.binding.folderList.layoutManager = LinearLayoutManager(pickerActivity)
        pickerActivity.binding.folderList.adapter = pickerActivity.adapter
        (pickerActivity.binding.folderList.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        pickerActivity.updateSelectionCount()
        pickerActivity.onBackPressedDispatcher.addCallback(pickerActivity, ParcelableCreator(pickerActivity))
        pickerActivity.resetToRoot()
        if (source.sourceType == "external_storage") {
            pickerActivity.lifecycleScope.launch {
                val external = StorageAccess.parser.storageFor(pickerActivity)
                // Only this source's account entry is observed, and distinctUntilChanged drops
                // repeats, so the collector runs only when that entry changes.
                external.mapState
                    .map { it[source.accountId] }
                    .distinctUntilChanged()
                    .collect(LibraryStateCollector2(pickerActivity, source, external))
            }
        }
    }
}
