/*
 * Looks up the channel by its source string, keeps it on the activity, and on a first start fills
 * the form from the parsed source before enabling submit.
 */
package app.iptv.ui

import android.os.Bundle
import app.epg.parseSourceConfig
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

// Loads the channel named by the "source" extra and fills the form with it.
internal suspend fun editLoadCoroutine(activity: IptvEditActivity, savedInstanceState: Bundle?) {
    val channelStore = activity.viewModel.value.db.channelStore()
    val source = activity.intent.getStringExtra("source")!!
    activity.channel = channelStore.findBySource(source)

    val channel = activity.channel
    if (channel == null) {
        activity.error.setText(R.string.error_channel)
        return
    }
    // After recreation the fields are left as they are.
    if (savedInstanceState == null) {
        val parsed = parseSourceConfig(channel.source)
        activity.name.setText(channel.name)
        activity.url.setText(parsed?.m3uUrl)
        activity.epg.setText(parsed?.epgUrl)
        // Locked only when parsing succeeds and names a local file; a null parse leaves it false.
        activity.urlLocked = parsed?.isLocalFile() == true
        if (activity.urlLocked) activity.lockedTitle = activity.getString(R.string.channel_source_warn)
    }
    // Reached only when a channel was found; the error path returns with submit untouched.
    activity.submit.isEnabled = true
    activity.refreshForm()
}
