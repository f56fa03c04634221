/*
 * Runs one of three callbacks picked by `kind` at construction: 0 fills in accessibility
 * semantics, 1 opens the media detail screen for a panorama work, and any other value toggles the
 * login loading state. The argument and the context are cast to the types each branch expects, so
 * a caller must pair each kind with a matching value and activity, or the cast throws
 * ClassCastException. Every branch returns Unit.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.catalog.ItemAction
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.panorama.HomePanoramaChartListActivity
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import app.home2.HomePanoramaWorkId
import catalog.MediaType2
import app.analytics.getLocalizedString

class ActorActionHandler(private val context: Context, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {

        // Marks the element as a button announced with the actor-details string, so screen readers
        // treat it as an actionable control.
        fun invoke(it: SemanticsPropertyReceiver) { it.contentDescription = context.getString(R.string.tv_player_actor_details_button); it.role = Role.Button }
        fun invoke(key: HomePanoramaWorkId) {
            // Unchecked cast: kind 1 works only when the handler was built with a
            // HomePanoramaChartListActivity as its context.
            val activity = context as HomePanoramaChartListActivity
            // Only tmdbId and type from the work key go into the target; the extras use plain
            // string keys, so renaming either changes what the receiving screen finds.
            val target = ItemAction(tmdbId = key.tmdbId, type = key.type)
            activity.startActivity(Intent(activity, MediaDetailActivity::class.java).apply {
                putExtra(
                    "extra_media_type",
                    MediaType2.CATALOG,
                )
                putExtra("extra_catalog_target", target)
            })
        }
        // This branch needs context to be an SolleTorActivity. Loading disables the button so a
        // second submit can't start.
        fun invoke(loading: Boolean) = (context as SolleTorActivity).run {
            // Label order: while loading it shows the submitting text, then the connect text when
            // source is null, otherwise the back text.
            binding.loginButton.isEnabled = !loading; binding.loginButton.text = if (loading) getLocalizedString(
                R.string.tv_emby_login_submitting
            ) else if (source == null) getLocalizedString(R.string.emby_connect_button) else getLocalizedString(
                R.string.tv_emby_login_back)
            // Both lookups are null-safe, so a layout without these ids just skips that toggle;
            // the form goes INVISIBLE rather than GONE so it keeps its space while the progress
            // view shows.
            findViewById<View?>(R.id.solleTorProgress)?.visibility = if (loading) View.VISIBLE else View.GONE
            findViewById<View?>(R.id.solleTorForm)?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        }

        // Any kind other than 0 or 1, such as 2 or -1, falls into the Boolean branch.
        return when (kind) {
            0 -> invoke(value as SemanticsPropertyReceiver)
            1 -> invoke(value as HomePanoramaWorkId)
            else -> invoke(value as Boolean)
        }
    }
}
