package app.aliyun

/** What a cloud file list is sorted by. */
enum class SortField {
    NAME,
    CREATE_TIME,
    SIZE
}
