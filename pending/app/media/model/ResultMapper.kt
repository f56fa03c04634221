package app.media.model

/** Turns a source and its URL list into a plan entry with the given default delivery. */
class ResultMapper(
    private val defaultDelivery: PlaybackDelivery,
) : Function1<Map.Entry<PlaybackSource, List<EmbyEpisode>>, PlaybackSourceEntry> {
    /**
     * Every entry gets the same default delivery. The URL list is passed on unfiltered and in its
     * given order.
     */
    override fun invoke(m: Map.Entry<PlaybackSource, List<EmbyEpisode>>): PlaybackSourceEntry {
        val (k, v) = m
        return PlaybackSourceEntry(k, v, defaultDelivery)
    }
}
