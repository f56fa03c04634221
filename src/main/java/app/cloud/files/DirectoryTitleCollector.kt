/*
 * For each emitted directory, writes its name into the toolbar title and the path text, then
 * enables the back view; a null directory is shown as "/".
 */
package app.cloud.files

import android.view.View
import android.widget.TextView
import app.aliyun.MediaFile
import app.ui.widget.NavigationToolbar
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.flow.FlowCollector

internal class DirectoryTitleCollector(private val fragment: CloudStorageFileFragment) : FlowCollector<MediaFile?> {
    override suspend fun emit(value: MediaFile?) {
        val name = value?.name ?: "/"
        // The title is set only if the toolbar view exists and is a NavigationToolbar; missing
        // views are skipped by the safe calls.
        fragment.binding!!.root.findViewById<View>(R.id.toolbar)
            ?.let { it as? NavigationToolbar }
            ?.title = name
        fragment.binding!!.root.findViewById<TextView>(
            R.id.path
        )?.text = name
        fragment.binding!!.root.findViewById<View>(R.id.back)?.isEnabled = true
    }
}
