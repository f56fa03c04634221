package app.data.model

/**
 * MyMedia Section数据
 */
data class MyMediaContent(
    val sections: ArrayList<LibrarySection>,
    val isLoading: Boolean = false,
    val error: String? = null
) : ListEntry()
