package app.media

/**
 * MyMedia content data model
 * 包含媒体库的所有section数据
 */
data class MediaContent(
    val sections: List<TextRecord>,
    val isLoading: Boolean = false,
    val error: String? = null
) : ContentRow()
