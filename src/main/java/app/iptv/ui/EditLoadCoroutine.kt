/*
 * Looks up the source by the "source" extra, keeps it on the activity, and on a first start fills
 * the form from the parsed source before enabling submit.
 */
package app.iptv.ui

import android.os.Bundle
import app.data.store.IptvRepository
import app.epg.parseSourceConfig
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

// Loads the source named by the "source" extra and fills the form with it.
internal suspend fun editLoadCoroutine(activity: IptvEditActivity, savedInstanceState: Bundle?) {
    val channelStore = IptvRepository.getInstance(activity).database.playerSourceDao()
    val source = activity.intent.getStringExtra("source")!!
    activity.selectedFile = channelStore.getById(source)

    val channel = activity.selectedFile
    if (channel == null) {
        activity.error.setText(R.string.iptv_source_not_found)
        return
    }
    // After recreation the fields are left as they are.
    if (savedInstanceState == null) {
        val parsed = parseSourceConfig(channel.connectConfig)
        activity.name.setText(channel.name)
        activity.url.setText(parsed?.m3uUrl)
        activity.epg.setText(parsed?.epgUrl)
        // File mode only when parsing succeeds and names a local file; a null parse leaves it false.
        activity.fileMode = parsed?.isLocalFile() == true
        if (activity.fileMode) activity.fileName = activity.getString(R.string.iptv_file_selected)
    }
    // Reached only when a channel was found; the error path returns with submit untouched.
    activity.submit.isEnabled = true
    activity.refreshFileSection()
}
