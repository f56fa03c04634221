/*
 * Serves two hosts with separate casts: as an insets listener it needs a MainActivity, and as an
 * activity result callback it needs a LibrarySectionCreateActivity, so each method throws
 * ClassCastException if used with the other. The insets path raises bottom insets to
 * MainActivity.bottomInset; the result path reopens the folder picker for the returned source.
 */
package app.startup

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.melrelio.app.MainActivity
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

class LibraryResultHandler(private val activity: AppCompatActivity) : OnApplyWindowInsetsListener,ActivityResultCallback<ActivityResult> {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = (activity as MainActivity).bottomInset
        val builder = WindowInsetsCompat.Builder(insets)
        for (type in intArrayOf(WindowInsetsCompat.Type.systemBars(),WindowInsetsCompat.Type.navigationBars())) {
            val sys = insets.getInsets(type)
            // Only the bottom edge changes: with a bar bottom of 48 and bottomInset 150 it becomes
            // 150, while a bar bottom of 200 stays 200.
            builder.setInsets(type, Insets.of(sys.left, sys.top, sys.right,
                sys.bottom.coerceAtLeast(bottom)
            ))
        }
        return builder.build()
    }
    override fun onActivityResult(result: ActivityResult) {
        // If the result has no intent or no source id extra, nothing is launched.
        val sourceId = result.data?.getStringExtra("result_source_id") ?: return
        val section = activity as LibrarySectionCreateActivity
        val selection = section.selectedFolders
        val intent = Intent(section, LibraryFolderPickerActivity::class.java).apply {
            putExtra("extra_source_id", sourceId)
            // The current selection is copied into a new ArrayList because this extra must be an
            // ArrayList, so the picker receives the folders already chosen.
            putParcelableArrayListExtra("extra_selected_folders", ArrayList(selection))
        }
        section.folderPickerLauncher.launch(intent)
    }
}
