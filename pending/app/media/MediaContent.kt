package app.media

/**
 * MyMedia content data model
 * 包含媒体库的所有section数据
 */
data class MyMediaContent(
    val sections: ArrayList<PlayerMediaItem>,
    val isLoading: Boolean = false,
    val error: String? = null
) : MyMediaState()
