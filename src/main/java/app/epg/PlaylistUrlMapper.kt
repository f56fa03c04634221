package app.epg

import app.data.store.IptvRepository
import java.io.InputStream

/**
 * Wraps the repository's stream opening as a function from URL to its content, for the guide cache.
 */
class PlaylistUrlMapper(private val repository: IptvRepository) : (String) -> InputStream {
    override fun invoke(url: String): InputStream {
        return repository.openStream(url)
    }
}
