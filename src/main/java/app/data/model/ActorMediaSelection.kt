package app.data.model

import com.melrelio.app.service.BaseSeason

/** The season a media item is played or shown from; callers here name BaseSeason this way. */
typealias ActorMediaSelection = BaseSeason
