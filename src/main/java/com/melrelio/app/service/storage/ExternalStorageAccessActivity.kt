package com.melrelio.app.service.storage

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import app.storage.ExternalStorageManager
import app.storage.FinishOnCancelListener
import app.storage.FinishOnClickListener
import app.storage.StorageResultCallback
import app.storage.runLaunchTree
import app.ui.widget.TvAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Ask the user to pick the folder of an external storage source before media stored on that
 * folder can be read.
 *
 * The source to authorize is given by the "external_source_id" extra. Once the granted folder
 * is stored, the activity returns the source id to the caller under the same key.
 */
class ExternalStorageAccessActivity : AppCompatActivity() {
    // true if the pickerLauncher activity was launched already
    var pickerLaunched = false

    // the player source we're authorizing access for; set by runLaunchTree
    var source: PlayerSource? = null

    /**
     * Lazy, so the storage manager is looked up only when first used.
     */
    val helper by lazy { ExternalStorageManager.getInstance(this) }

    // Prompts the user to select a folder; StorageResultCallback stores the granted folder
    val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StorageResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated activity whose picker was already launched skips the lookup, so the user
        // is not prompted twice.
        pickerLaunched = savedInstanceState?.getBoolean("picker_launched") ?: false
        if (pickerLaunched) {
            return
        }
        // lookup the source and launch the picker UI for the user
        // to authorize access to the external folder
        lifecycleScope.launch { runLaunchTree(this@ExternalStorageAccessActivity) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("picker_launched", pickerLaunched)
        super.onSaveInstanceState(outState)
    }

    /** Loads the source from the database, if it exists. */
    suspend fun loadExternalSource(): PlayerSource? =
        intent.getStringExtra("external_source_id")?.let {
            MediaLibraryDatabase.getDatabase(this).libraryDao().getById(it)
        }

    /** Shows the message; any button, back press or outside touch ends the activity. */
    fun showErrorDialog(message: String) {
        TvAlertDialogBuilder(this, 0).apply {
            setTitle(R.string.alert_title_error)
            setMessage(message)
            setPositiveButton(android.R.string.ok, FinishOnClickListener(this@ExternalStorageAccessActivity))
            setOnCancelListener(FinishOnCancelListener(this@ExternalStorageAccessActivity))
            show()
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
