package com.melrelio.app.ui.actor

import app.model.MediaDownloadEntity
import app.plex.PlexActorSearchCandidate
import java.util.Locale

/**
 * kind 0 reads a PlexActorSearchCandidate name. Any other value lowercases a MediaDownloadEntity name.
 */
internal class SelectorFunction(private val kind: Int) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> (p1 as PlexActorSearchCandidate).name
            else -> (p1 as MediaDownloadEntity).name.lowercase(Locale.getDefault())
        }
    }
}
