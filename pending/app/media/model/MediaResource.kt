package app.media.model

import android.os.Parcelable

/**
 * A playable media item that resolves its playback sources on demand.
 */
interface MediaResource : Parcelable {
    /** Identifier of the source backend. */
    val sourceId: String

    /** Human readable title shown in UI. */
    val title: String

    /** Optional subtitle/description text. */
    val subtitle: String?

    /** Duration in milliseconds when available. */
    val durationMs: Long?

    /** Kind of this resource. */
    val kind: ResourceKind

    /** Loads the playback URLs grouped by their source. */
    suspend fun fetchSourceUrls(): Map<PlaybackSource, List<EmbyEpisode>>

    /** Returns no details unless an implementation provides them. */
    suspend fun getDetails(
        it : MediaScope,
        detail: PlaybackSnapshot,
        status: PlaybackTimer
    ): Any? {
        return null
    }

    /** Returns the plan's URL map, or its fallback when that map is empty. */
    suspend fun fetchResponse(): Any? {
        // Every call asks for MediaScope.ALL, whatever scope a caller would otherwise want.
        val plan = fetchMediaInfo(MediaScope.ALL)
        val urls = plan.urls
        return if (urls.isEmpty()) plan.fallbackUrls else urls
    }

    suspend fun fetchDetail() : Any? = fetchMediaInfo(MediaScope.ALL)

    /**
     * The plan holds every non-empty fetched group, each given ORIGINAL_FILE as its default
     * delivery.
     */
    suspend fun fetchMediaInfo(state: MediaScope) : PlaybackPlan{
        return fetchSourceUrls().build(PlaybackDelivery.ORIGINAL_FILE);
    }

    suspend fun fetchWithContinuation(state: MediaScope, snapshot: PlaybackSnapshot): Any? {
        return fetchMediaInfo(state);
    }
}

/** Builds a plan from the non-empty URL groups, sorted by source, with the given default delivery. */
private fun Map<PlaybackSource, List<EmbyEpisode>>.build(defaultDelivery: PlaybackDelivery): PlaybackPlan {
    // Empty URL groups are dropped before sorting. Sources order by priority, then host, then
    // path. For example, priority 1 comes before priority 2, and at equal priority host "a" comes
    // before "b".
    val sourceList = this.entries
        .asSequence()
        .filter(NonEmptyEntryFilter())
        .sortedWith(Comparator { a, b ->
            compareBy<PlaybackSource> { it.priority }
                .thenBy { it.host }
                .thenBy { it.path }
                .compare(a.key, b.key)
        })
        .map(ResultMapper(defaultDelivery))
        .toList()

    return PlaybackPlan(
        sources = sourceList,
    )
}
