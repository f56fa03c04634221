/*
 * Serves two activities through one class. The integer action picks the behavior and also fixes
 * which activity type the stored reference is cast to. A mismatched pair throws ClassCastException
 * on the first click.
 */
package app.home

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import com.melrelio.app.ui.home.settings.DownloadManagementActivity

class ActionClickListener(
    private val activity: AppCompatActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // action 为 0 时 activity 是 MelreLioLibraryActivity,打开专题创建页;
        // 其他情况下 activity 是 DownloadManagementActivity,点击即返回。
        when (action) {
            0 -> {
                // 云端列表为空时只提示,不打开创建页。
                val libraryActivity = activity as MelreLioLibraryActivity
                val currentList = libraryActivity.cloudAdapter.currentList
                if (currentList.isEmpty()) {
                    Toast.makeText(
                        libraryActivity,
                        R.string.library_no_cloud_folders,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val intent = Intent(libraryActivity, LibrarySectionCreateActivity::class.java)
                    // The preselected folder extra is set to an explicit null. The Parcelable cast
                    // selects the Parcelable overload of putExtra.
                    intent.putExtra("extra_preselected_folder", null as Parcelable?)
                    libraryActivity.startActivity(intent)
                }
            }
            else -> {
                (activity as DownloadManagementActivity).finish()
            }
        }
    }
}
