package app.home2

import catalog.MediaType2

/** TMDB 正在上映。 */
data class TmdbNowPlaying(val type: MediaType2) : DeviceProfiles()
