/*
 * Hosts CloudStorageFileFragment, which shows one folder of a PlayerSource. start() is the entry
 * point: it puts the source and a folder into the intent and uses BaseCloudFile.createTopFile when
 * no folder is given. onCreate reads both extras back and passes them to the fragment as arguments
 * under the fragment's own keys. If either extra is missing, the activity finishes instead. While
 * the file fragment fills the container, back finishes the whole activity.
 */
package com.melrelio.app.ui.home.cloud

import app.model.PlayerSource
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.debug.SystemBarsPaddingListener
import com.melrelio.app.R
import app.ui.binding.CloudStorageFileBinding
import app.browse.model.CloudFile

class CloudStorageFileActivity : AppCompatActivity() {

    companion object {
        /**
         * The two intent keys are shared by start() and onCreate; renaming one side alone makes
         * onCreate find null and finish.
         */
        const val EXTRA_PLAYER_SOURCE = "extra_player_source"
        const val EXTRA_CURRENT_FILE = "extra_current_file"

        /** Opens the file list of the source at the given folder; a null folder opens its top. */
        fun start(context: android.content.Context, source: PlayerSource, file: CloudFile?) {
            context.startActivity(
                android.content.Intent(context, CloudStorageFileActivity::class.java)
                    .putExtra(EXTRA_PLAYER_SOURCE, source)
                    .putExtra(EXTRA_CURRENT_FILE, file ?: com.melrelio.app.data.model.BaseCloudFile.createTopFile(source, context))
            )
        }
    }

    /**
     * Assigned in onCreate before setContentView and before any other use.
     */
    lateinit var binding: CloudStorageFileBinding
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.file_fragment_container)
        // When the container holds the file fragment, back finishes the host activity outright
        // instead of popping fragments. Any other content gets the default back handling.
        if (fragment is CloudStorageFileFragment) {
            fragment.activity?.finish()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        binding = CloudStorageFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        supportActionBar?.hide()
        // The window background is set to black, with the color resolved against the current
        // theme.
        window.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(R.color.black, theme)
            )
        )
        
        // enableEdgeToEdge lets content draw behind the system bars, so the root's window insets
        // are routed to SystemBarsPaddingListener.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SystemBarsPaddingListener())

        val playerSource = intent.getParcelableExtra<PlayerSource>(EXTRA_PLAYER_SOURCE)
        val currentFile = intent.getParcelableExtra<CloudFile>(EXTRA_CURRENT_FILE)
        // Both extras are required. start() always supplies a non-null folder, but an intent built
        // elsewhere may lack one, and then the activity closes without showing anything.
        if (playerSource != null && currentFile != null) {
            val fragment = CloudStorageFileFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CloudStorageFileFragment.ARG_PLAYER_SOURCE, playerSource)
                    putParcelable(CloudStorageFileFragment.ARG_CURRENT_FILE, currentFile)
                }
            }
            // replace puts the new fragment in file_fragment_container in place of any fragment
            // already there, rather than stacking on top of it.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.file_fragment_container, fragment)
                .commit()
        } else {
            finish()
        }
    }
}
