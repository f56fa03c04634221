package app.home2

import catalog.MediaType2

/** 热门推荐。 */
data class MelreLioHot(val type: MediaType2, val rank: Int) : DeviceProfiles()
