/*
 * Acts as a one-argument callback whose behaviour depends on the kind given at construction. Kind
 * 0 takes an actor's displayed work and the actor detail activity. It caches the work's
 * cross-source matches under a TMDB profile, then opens the detail screen for the primary match's
 * media. Any other kind forwards a Float to the function held in a MutableState and returns that
 * function's result.
 */
package com.melrelio.app.ui.actor

import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.emby.EmbyMediaWrapper
import app.ui.compose.LocalMediaItem
import app.ui.compose.MediaType2
import app.plex.PlexMediaWrapper
import app.res.FeedbackUtils
import app.model.MediaSourceUtils
import kotlin.collections.ArrayList

/**
 * The kind and target must be constructed as a pair: kind 0 needs an ActorDetailActivity target
 * and an ActorDisplayWork argument, and any other kind needs a MutableState of a Float function
 * and a Float argument, or the casts below throw ClassCastException.
 */
class MediaOpenHandler(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> {
                val work = any as ActorDisplayWork
                val activity = target as ActorDetailActivity
                // 注解：viewModel 未初始化时这里会直接抛出异常。
                val viewModel = activity.viewModel
                val merged = work.merged
                val tmdbId = merged.tmdbKey
                // Caching is skipped when the merged work has no TMDB key or when createProfile
                // returns null, but navigation still proceeds either way.
                if (tmdbId != null) {
                    val profile = MediaSourceUtils.createProfile(
                        if (merged.mediaKind == MediaKind.MOVIE) MediaKind.MOVIE else MediaKind.TV,
                        tmdbId,
                        listOf(merged.title),
                        merged.releaseYear
                    )
                    if (profile != null) {
                        // Every match contributes its seedMatch, copied into a fresh ArrayList so
                        // the cache is given a list separate from work.allMatches.
                        ActorMatchCache.cacheMatches(profile, ArrayList(work.allMatches.map { it.seedMatch }), true)
                    }
                }
                val record = work.primaryMatch.media
                // The intent is chosen by the runtime type of the primary media: local items are
                // converted with copyToRecord before being put in the extras, Emby wrappers go in
                // whole, and Plex wrappers are split into media and resource extras.
                val intent = when (record) {
                    is LocalMediaItem -> Intent(activity, MediaDetailActivity::class.java).apply {
                        putExtra("extra_media_type", MediaType2.LOCAL)
                        putExtra("extra_local_media", record.copyToRecord())
                    }
                    is EmbyMediaWrapper -> Intent(activity, MediaDetailActivity::class.java).apply {
                        putExtra("extra_media_type", MediaType2.EMBY)
                        putExtra("extra_emby_media", record)
                    }
                    is PlexMediaWrapper -> Intent(activity, MediaDetailActivity::class.java).apply {
                        putExtra("extra_media_type", MediaType2.PLEX)
                        putExtra("extra_plex_media", record.plexMedia)
                        putExtra("extra_plex_resource", record.resource)
                    }
                    else -> null
                }
                if (intent != null) {
                    activity.startActivity(intent)
                } else {
                    // Media of any other type opens nothing and shows a short localized toast
                    // instead.
                    Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.ext_show_this), Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            else -> {
                val percent = any as Float
                val onPercentChangedState = target as MutableState<(Float) -> Float>
                // The callback's return value is passed back as this invocation's result, unlike
                // kind 0, which always returns Unit.
                onPercentChangedState.value(percent)
            }
        }
    }

}
