package app.aliyun

/** The direction of a cloud file list's sort. */
enum class SortOrder {
    ASC,
    DESC
}
