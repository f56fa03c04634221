package app.epg

import app.data.store.IptvRepository

/**
 * Wraps the repository's playlist lookup as a function from URL to playlist.
 */
class PlaylistUrlMapper(private val repository: IptvRepository) : (String) -> IptvPlaylist? {
    override fun invoke(url: String): IptvPlaylist? {
        return repository.loadPlaylist(url)
    }
}
