package com.melrelio.app.service.storage

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.utils.HMLog
import app.model.PlayerSource
import app.ui.widget.TvAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Ask the user to pick an external folder before media stored on that
 * folder can be read.
 *
 * The item to authorize is given by the "external_source_id" extra. After
 * authorizing, the activity calls [PlaybackHelper.playItem] to resume
 * the playback anew.
 */
class ExternalStorageAccessActivity : AppCompatActivity() {
    // true if the pickerLauncher activity was launched already
    private var pickerLaunched = false

    // the player source we're authorizing access for
    private var mediaItem: PlayerSource? = null

    /**
     * Lazy, so the storage is created only when the picker result arrives.
     */
    private val storage by lazy { ExternalStorage(this) }

    // Prompts the user to select a folder and returns the granted folder's URI
    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                val resultUri = result.data?.data
                // No URI comes back when the user backs out of the picker, so nothing is stored or
                // played.
                if (resultUri != null) {
                    val grantedPath = GrantedFolderData.fromSafUri(resultUri)
                    lifecycleScope.launch {
                        storage.addExternalFolder(grantedPath)
                        // Playback is retried only after the folder grant is stored, so the item
                        // can then be read.
                        PlaybackHelper.playItem(this@ExternalStorageAccessActivity, listOf(mediaItem!!))
                        finish()
                    }
                }
            } catch (exc: Exception) {
                HMLog.d("ExternalStorageAccessActivity", "failed to obtain read access to folder")
                HMLog.d("ExternalStorageAccessActivity", exc.stackTraceToString())
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity whose picker was already launched skips the lookup and dialog, so
        // the user is not prompted twice.
        pickerLaunched = savedInstanceState?.getBoolean("picker_launched") ?: false
        if (pickerLaunched) {
            return
        }
        // lookup the media item and launch the picker UI for the user
        // to authorize access to the external folder
        lifecycleScope.launch {
            mediaItem = findMediaItemByExternalId(this@ExternalStorageAccessActivity)
            val item = mediaItem
            // When no item matches the extra, neither the dialog nor the picker is shown.
            if (item != null) {
                showErrorDialog(
                    this@ExternalStorageAccessActivity,
                    getString(R.string.external_source_get_permission, item.filename ?: item.item_id),
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("picker_launched", pickerLaunched)
        super.onSaveInstanceState(outState)
    }

    private companion object {
        /** Loads the item from the database, if it exists. */
        private suspend fun findMediaItemByExternalId(context: ExternalStorageAccessActivity): PlayerSource? =
            context.intent.getStringExtra("external_source_id")?.let {
                MediaLibraryDatabase.getDatabase(context).libraryDao().findById(it)
            }

        private fun showErrorDialog(context: ExternalStorageAccessActivity, message: String) {
            TvAlertDialogBuilder(
                context,
                0,
            ).apply {
                setTitle(R.string.alert_title_error)
                setMessage(message)
                setPositiveButton(android.R.string.ok) { _, _ ->
                    context.pickerLaunched = true
                    context.pickerLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
                }
                // Dismissing the dialog without pressing OK ends the activity.
                setOnCancelListener { context.finish() }
                show()
            }
        }
    }
}
